/*
 * Mutable holder for ad settings: network priority names, ad unit and app ids, native-ad spacing
 * and interstitial limits, matching the constants in AdsConfig. Setters store values without
 * checks, so unset strings stay null, booleans false and ints 0. Only getCurrentActivatedAds
 * substitutes a default. LatestAdapter reads MAX_ITEM_SHOW_LISTNATIVE and ITEM_PER_AD from it to
 * place native ad slots.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.ads;

public class AdsObj {
    private String ADS_PRIORITY_NO_1, ADS_PRIORITY_NO_2, ADS_ADMOB_BANNER, ADS_ADMOB_INTERSTITIALS, ADS_STARTAPP_APPID, ADS_APP_ID, currentActivatedAds,
    ADS_ADMOB_NATIVE, ADS_PUB_ID;
    private boolean NATIVE_ADS_USE_BUTTON_ACTION;
    /**
     * All four default to 0 until set. ITEM_PER_AD must be set to a positive value before
     * LatestAdapter shows native ads, because it is used as a modulo divisor.
     */
    private int MAX_ITEM_SHOW_LISTNATIVE, ITEM_PER_AD, INTERSTITIAL_SHOW_MAX_IN_PERIOD, INTERSTITIAL_SHOW_TIME_PERIOD;
    private int INTERSTITIAL_SHOW_RANDOM;

    public String getADS_PRIORITY_NO_1() {
        return ADS_PRIORITY_NO_1;
    }

    public void setADS_PRIORITY_NO_1(String ADS_PRIORITY_NO_1) {
        this.ADS_PRIORITY_NO_1 = ADS_PRIORITY_NO_1;
    }

    public String getADS_PRIORITY_NO_2() {
        return ADS_PRIORITY_NO_2;
    }

    public void setADS_PRIORITY_NO_2(String ADS_PRIORITY_NO_2) {
        this.ADS_PRIORITY_NO_2 = ADS_PRIORITY_NO_2;
    }

    public String getADS_ADMOB_BANNER() {
        return ADS_ADMOB_BANNER;
    }

    public void setADS_ADMOB_BANNER(String ADS_ADMOB_BANNER) {
        this.ADS_ADMOB_BANNER = ADS_ADMOB_BANNER;
    }

    public String getADS_ADMOB_INTERSTITIALS() {
        return ADS_ADMOB_INTERSTITIALS;
    }

    public void setADS_ADMOB_INTERSTITIALS(String ADS_ADMOB_INTERSTITIALS) {
        this.ADS_ADMOB_INTERSTITIALS = ADS_ADMOB_INTERSTITIALS;
    }

    public String getADS_STARTAPP_APPID() {
        return ADS_STARTAPP_APPID;
    }

    public void setADS_STARTAPP_APPID(String ADS_STARTAPP_APPID) {
        this.ADS_STARTAPP_APPID = ADS_STARTAPP_APPID;
    }

    /**
     * Returns "" instead of null so callers can compare or test it without a null check; the other
     * String getters can return null.
     */
    public String getCurrentActivatedAds() {
        return currentActivatedAds == null ? "" : currentActivatedAds;
    }

    public void setCurrentActivatedAds(String currentActivatedAds) {
        this.currentActivatedAds = currentActivatedAds;
    }

    public String getADS_APP_ID() {
        return ADS_APP_ID;
    }

    public void setADS_APP_ID(String ADS_APP_ID) {
        this.ADS_APP_ID = ADS_APP_ID;
    }

    public String getADS_ADMOB_NATIVE() {
        return ADS_ADMOB_NATIVE;
    }

    public void setADS_ADMOB_NATIVE(String ADS_ADMOB_NATIVE) {
        this.ADS_ADMOB_NATIVE = ADS_ADMOB_NATIVE;
    }

    /**
     * LatestAdapter compares this with a strict greater-than: with 5, a dataset of 5 items gets no
     * native ads and one of 6 does.
     */
    public int getMAX_ITEM_SHOW_LISTNATIVE() {
        return MAX_ITEM_SHOW_LISTNATIVE;
    }

    public void setMAX_ITEM_SHOW_LISTNATIVE(int MAX_ITEM_SHOW_LISTNATIVE) {
        this.MAX_ITEM_SHOW_LISTNATIVE = MAX_ITEM_SHOW_LISTNATIVE;
    }

    /**
     * Spacing of native ad slots in absolute list positions: with 8, ads sit at positions 8, 16
     * and 24, so 7 wallpapers fall between two ads.
     */
    public int getITEM_PER_AD() {
        return ITEM_PER_AD;
    }

    public void setITEM_PER_AD(int ITEM_PER_AD) {
        this.ITEM_PER_AD = ITEM_PER_AD;
    }

    public void setNATIVE_ADS_USE_BUTTON_ACTION(boolean NATIVE_ADS_USE_BUTTON_ACTION) {
        this.NATIVE_ADS_USE_BUTTON_ACTION = NATIVE_ADS_USE_BUTTON_ACTION;
    }

    public boolean isNATIVE_ADS_USE_BUTTON_ACTION() {
        return NATIVE_ADS_USE_BUTTON_ACTION;
    }

    public void setADS_PUB_ID(String ADS_PUB_ID) {
        this.ADS_PUB_ID = ADS_PUB_ID;
    }

    public String getADS_PUB_ID() {
        return ADS_PUB_ID;
    }

    public int getINTERSTITIAL_SHOW_MAX_IN_PERIOD() {
        return INTERSTITIAL_SHOW_MAX_IN_PERIOD;
    }

    public void setINTERSTITIAL_SHOW_MAX_IN_PERIOD(int INTERSTITIAL_SHOW_MAX_IN_PERIOD) {
        this.INTERSTITIAL_SHOW_MAX_IN_PERIOD = INTERSTITIAL_SHOW_MAX_IN_PERIOD;
    }

    public int getINTERSTITIAL_SHOW_TIME_PERIOD() {
        return INTERSTITIAL_SHOW_TIME_PERIOD;
    }

    public void setINTERSTITIAL_SHOW_TIME_PERIOD(int INTERSTITIAL_SHOW_TIME_PERIOD) {
        this.INTERSTITIAL_SHOW_TIME_PERIOD = INTERSTITIAL_SHOW_TIME_PERIOD;
    }

    public int getINTERSTITIAL_SHOW_RANDOM() {
        return INTERSTITIAL_SHOW_RANDOM;
    }

    public void setINTERSTITIAL_SHOW_RANDOM(int INTERSTITIAL_SHOW_RANDOM) {
        this.INTERSTITIAL_SHOW_RANDOM = INTERSTITIAL_SHOW_RANDOM;
    }
}
