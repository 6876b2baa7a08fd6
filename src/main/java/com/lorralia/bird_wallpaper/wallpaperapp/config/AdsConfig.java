package com.lorralia.bird_wallpaper.wallpaperapp.config;

/**
 * Built-in ad defaults. The fields are blank finals, so each must be assigned exactly once in the
 * static block, or compilation fails.
 */
public class AdsConfig {
    public static final int ADS_CONFIGMODE = 0;
    public static final String ADS_CONFIGMODE_ONLINE_URL,
    ADS_PRIORITY_NO_1, ADS_PRIORITY_NO_2 , ADS_APP_ID, ADS_ADMOB, ADS_ADMOB_BANNER, ADS_ADMOB_INTERSTITIALS, ADS_ADMOB_NATIVE,
    MESSAGE_NOTIF, URL_NOTIF, URL_PRIVACY_POLICY,
    ADS_STARTAPP_APPID, ADS_STARTAPP;
    public static final boolean NATIVE_ADS_USE_BUTTON_ACTION;
    public static final int ITEMS_PER_ADS;
    public static final int INTERSTITIAL_SHOW_RANDOM, INTERSTITIAL_SHOW_MAX_IN_PERIOD, INTERSTITIAL_SHOW_TIME_PERIOD;
    public static final int MAX_ITEM_SHOW_LISTNATIVE;
    static
    {
        ADS_CONFIGMODE_ONLINE_URL = "";

        // ad network names, assigned first because the priorities below use them
        ADS_ADMOB = "ADMOB";
        ADS_STARTAPP = "STARTAPP";

        ADS_PRIORITY_NO_1 = ADS_ADMOB; // alternatives: ADS_ADMOB, ADS_STARTAPP
        ADS_PRIORITY_NO_2 = ADS_STARTAPP; // alternatives: ADS_ADMOB, ADS_STARTAPP
        ADS_APP_ID = "YOUR_ADMOB_APP_ID";

        ADS_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
        ADS_ADMOB_INTERSTITIALS = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
        ADS_ADMOB_NATIVE = "";

        ADS_STARTAPP_APPID = "";

        // insert notification here: if you want to give notification.
        MESSAGE_NOTIF = "New Update is available. You must update new version.";

        URL_NOTIF = "";
        URL_PRIVACY_POLICY = "";

        // Native Ads
        MAX_ITEM_SHOW_LISTNATIVE = 5;   // native ads show only when the list has more items than this
        // If copied into AdsObj's ITEM_PER_AD, it must stay above zero, because the adapter takes
        // the position modulo this value.
        ITEMS_PER_ADS = 8;              // n items before show again

        //Native Ads - Use button action or entire layout
        NATIVE_ADS_USE_BUTTON_ACTION = false;

        // Interstitial Ad
        INTERSTITIAL_SHOW_RANDOM = 1;
        INTERSTITIAL_SHOW_MAX_IN_PERIOD = 10; // max interstitial ads per time window
        INTERSTITIAL_SHOW_TIME_PERIOD = 60;
    }
}
