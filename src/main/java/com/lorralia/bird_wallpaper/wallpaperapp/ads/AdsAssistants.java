/*
 * Chooses an ad network, saves that choice with the ad settings, and puts AdMob and StartApp
 * banners, AdMob native ads and the consent check into an activity's views. Settings come from
 * prepareAdsConfig or from the JSON that AdsOnlineTask fetches. Both paths fill the fields, count
 * the non-empty priorities and call checkAvailableAds. That method walks the priority list,
 * probing AdMob with an unattached banner request, until one network is chosen or the list runs
 * out; it then saves an AdsObj snapshot and notifies the AdsLoadListener. isDisplayAds,
 * isShowNativeAds, startStartAppSDK and the native loaders read that saved AdsObj rather than the
 * raw fields, so new settings apply only after saveAdsObj runs. Interstitial pacing (a shown-ad
 * counter and the last display time) is kept in a preferences file separate from the serialized
 * AdsObj.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lorralia.bird_wallpaper.wallpaperapp.R;
import com.lorralia.bird_wallpaper.wallpaperapp.action.ActionClickItem;
import com.lorralia.bird_wallpaper.wallpaperapp.action.DoActionMessage;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.SplashActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.config.AdsConfig;
import com.lorralia.bird_wallpaper.wallpaperapp.config.Constant;
import com.lorralia.bird_wallpaper.wallpaperapp.util.JsonUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance is tied to the Activity given to its constructor, which supplies the context for
 * every preference file, ad view and toast in this class.
 */
public class AdsAssistants {

    private Activity act;

    /**
     * Identifiers copied into AdsObj by saveAdsObj; AdsAdmobBanner is also the unit the AdMob
     * availability probe loads.
     */
    private String
            AdsAppId,
            AdsAdmobBanner,
            AdsAdmobInterstitals;

    /**
     * Pacing settings; isDisplayAds reads them through adsObj, so a change here takes effect only
     * after saveAdsObj.
     */
    private int
            interstitialShowMaxInPeriod,
            interstitialShowTimePeriod,
            interstitialShowRandom;

    /**
     * itemPerAd is both the index of the first native ad slot and the stride between slots in
     * loadNativeExpressAd.
     */
    private String AdsAdmobNative;
    private int maxItemShowListNative;
    private int itemPerAd;
    private boolean nativeButtonAdsAction;

    /**
     * Index into the two-entry priority array built in checkAvailableAds; it advances only when
     * the AdMob probe fails for the fifth time.
     */
    private int counterPriority;
    private String AdsStartAppAppId;

    /**
     * Set only when the online fetch returns a null or empty body.
     */
    private boolean failedLoadOnlineConfig;

    /**
     * Callback supplied to checkConsent and run once the consent flow reaches an end.
     */
    private SplashActivity.ActionPostCheck actionPostCheck;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    /**
     * Number of non-empty priority values counted by checkValueAdsPriority; the walk ends when
     * counterPriority equals it.
     */
    private int adsNumber;
    private String AdsPriorityNo1;
    private String AdsPriorityNo2;

    /**
     * Outcome of the priority walk: AdsConfig.ADS_ADMOB, AdsConfig.ADS_STARTAPP, or an empty
     * string when every priority was tried; it stays null until the walk finishes.
     */
    private String activatedAds;

    private DoActionMessage actionPrintProcess;
    private AdsLoadListener adsLoadListener;

    // for session
    private String MY_PREF_NAME = "ywebview-ads-session";
    /**
     * Keys in the session file: one for a StartApp-started flag and one for the Gson JSON of
     * AdsObj.
     */
    private String MY_PREF_KEY_STARTAPP_STARTED = "startapp_key";
    private String MY_PREF_KEY_ADSOBJ = "adsobj_key";

    private SharedPreferences adsSession;
    /**
     * Snapshot read by the display and native-ad methods; it is restored from the session file in
     * the constructor and replaced on each saveAdsObj.
     */
    private AdsObj adsObj;

    /**
     * Counts failed AdMob probe loads; the fifth failure moves the walk to the next priority.
     */
    private int counterAdmobCheck;
    private FragmentActivity fragmentActivity;

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public AdsAssistants(Activity act) {
        this.act = act;
        counterPriority = 0;
        // This session file holds the serialized AdsObj and the StartApp flag.
        adsSession = act.getSharedPreferences(MY_PREF_NAME, Context.MODE_PRIVATE);
        // Starting with an empty AdsObj gives later reads an object even when no session JSON is
        // stored.
        adsObj = new AdsObj();
        // getSessionAdsObj already assigns adsObj when JSON is stored, so the null check below
        // only decides whether the empty object is kept.
        AdsObj newAdsObj = getSessionAdsObj();
        if (newAdsObj != null) {
            adsObj = newAdsObj;
        }
    }

    public void setActionPrintProcess(DoActionMessage actionPrintProcess) {
        this.actionPrintProcess = actionPrintProcess;
    }

    public boolean isFailedLoadOnlineConfig() {
        return failedLoadOnlineConfig;
    }

    /**
     * Settles the active network for the current priority index and ends by saving AdsObj and
     * calling onConfigLoaded. The exception is the AdMob branch, where the probe callbacks decide
     * the outcome and may call back into this method.
     */
    private void checkAvailableAds() {
        // Stops once every priority has been tried and leaves activatedAds empty. With both
        // priorities set, adsNumber is 2, so the check ends once counterPriority becomes 2.
        if (counterPriority == adsNumber) {
            printLogAds("finished check ads");
            activatedAds = "";
            saveAdsObj();
            if (adsLoadListener != null) {
                adsLoadListener.onConfigLoaded();
            }
            return;
        }
        Log.d("YVW", "Check Available Ads");
        printLogAds("Check Available Ads");
        String[] priority = {AdsPriorityNo1, AdsPriorityNo2};
        printLogAds("Priority " + (counterPriority + 1) + "-> " + priority[counterPriority]
                + " :: checked available ads");

        // Only an AdMob entry is probed; any other value at this index selects StartApp directly.
        if (priority[counterPriority].equals(AdsConfig.ADS_ADMOB)) {
            checkAdmobRequest();
        } else {
            // StartApp is saved and reported at once, because no availability check is made for
            // it.
            activatedAds = AdsConfig.ADS_STARTAPP;
            saveAdsObj();
            if (adsLoadListener != null) {
                adsLoadListener.onConfigLoaded();
            }
        }
    }

    /**
     * Forwards progress text to the optional DoActionMessage; without one, the messages are
     * dropped.
     */
    private void printLogAds(String s) {
        if (actionPrintProcess != null) {
            actionPrintProcess.run(s);
        }
    }

    /**
     * Only non-null, non-empty values count. An empty second priority gives adsNumber 1, so the
     * walk ends after the first entry is decided or exhausted.
     */
    private void checkValueAdsPriority(String value) {
        if (value != null && !value.isEmpty()) {
            adsNumber++;
        }
    }

    public boolean isDisplayAds() {
        // A random setting of 0 turns pacing off and allows every ad.
        if (adsObj.getINTERSTITIAL_SHOW_RANDOM() == 0) {
            return true;
        }
        // A stored time of 0 means no display has been recorded, so a new window starts now with
        // the counter at zero.
        long lastAdsDateTime = getLastTimeDisplayAds(act);
        if (lastAdsDateTime == 0) {
            // first ads
            saveLastTimeDisplayAds(act);
            saveCounterAds(act, 0);
            return true;
        }
        Date latestAds = new Date(lastAdsDateTime);
        Date today = Calendar.getInstance().getTime();
        // Whole seconds since the last recorded display. Example: stored 1 000 000 ms and now 1
        // 045 500 ms gives 45 s.
        long sec = (today.getTime() - latestAds.getTime()) / 1000;
        int counterAds = getCounterAds(act);
        Log.d("LD1", "Seconds = " + sec + " s, CounterAds = " + counterAds);

        // Inside the window an ad needs both room under the maximum and an even random draw; once
        // the window has passed it is always allowed.
        if (sec < adsObj.getINTERSTITIAL_SHOW_TIME_PERIOD()) {
            // With max 10, a counter of 9 is still eligible and 10 is not. This method never
            // increments the counter; only updateCountInterstitial does.
            if (counterAds < adsObj.getINTERSTITIAL_SHOW_MAX_IN_PERIOD()) {
                int max = 10;
                int min = 0;
                int range = max - min + 1;
                // nextInt(11) gives 0 to 10, and the six even values pass, so an eligible call
                // returns true with probability 6/11. Example: period 60, max 10, 30 s elapsed,
                // counter 3, draw 7 is odd and the call returns false.
                int randomNumber = new Random().nextInt(range) + min;
                Log.d("LD1", "Seconds = " + sec + " s, CounterAds = " + counterAds + ", RanNmber = " + randomNumber);
                if (randomNumber % 2 == 0) {
                    return true;
                }
            }
            Log.d("LD1", "DisplaAds = false");
            return false;
        } else {
            //save new latest ads;
            saveLastTimeDisplayAds(act);
            // After the window expires the counter restarts at 0 and true is returned without a
            // draw.
            saveCounterAds(act, 0);
            return true;
        }
    }

    /**
     * Pacing data lives in a per-package file separate from the session file, so resetSession has
     * to zero the counter itself, and it leaves the last display time in place.
     */
    private String getPreferenceName() {
        return act.getPackageName() + "-adspref";
    }

    public void saveCounterAds(Context context, int counterAds) {
        SharedPreferences pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(MY_PREF_KEY_COUNTER_INTERSTITIAL, counterAds);
        // commit writes synchronously, so an immediate getCounterAds sees the new value.
        editor.commit();
    }

    public int getCounterAds(Context context) {
        SharedPreferences pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        return pref.getInt(MY_PREF_KEY_COUNTER_INTERSTITIAL, 0);
    }

    /**
     * Stores wall-clock milliseconds; isDisplayAds measures the pacing window from this value.
     */
    public void saveLastTimeDisplayAds(Context context) {
        Date today = Calendar.getInstance().getTime();
        SharedPreferences pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(MY_PREF_KEY_LATESTTIME, today.getTime());
        editor.commit();
    }

    public long getLastTimeDisplayAds(Context context) {
        SharedPreferences pref = context.getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE);
        return pref.getLong(MY_PREF_KEY_LATESTTIME, 0);
    }

    /**
     * Although declared after the methods that use them, these are set by instance initialization
     * before the constructor body runs, so every method sees them.
     */
    private String MY_PREF_KEY_LATESTTIME = "lastdatetime";
    private String MY_PREF_KEY_COUNTER_INTERSTITIAL = "counterads";

    /**
     * Fetches the remote ad configuration off the main thread and applies it in onPostExecute,
     * which feeds the same counting and priority walk as prepareAdsConfig.
     */
    private class AdsOnlineTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... url) {
            // Only the first argument is fetched; the raw body is passed on to onPostExecute.
            return JsonUtils.getJSONString(url[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.d("YVW", "AdsOnline Task PostExecute");

            // A null or empty body marks the online config as failed and calls onConfigLoaded
            // directly, skipping the walk. No null check is made here, so adsLoadListener must be
            // set before the task runs.
            if (result == null || result.length() == 0) {
                showToast("Error Load Ads: Server Connection Error");
                failedLoadOnlineConfig = true;
                adsLoadListener.onConfigLoaded();
            } else {
                try {
                    JSONObject mainJson = new JSONObject(result);

                    // A missing section, or any missing or mistyped key below, throws
                    // JSONException, which is printed. checkAvailableAds then never runs and the
                    // listener is not called.
                    JSONObject jsonAds = mainJson.getJSONObject(Constant.JSONARRAY_ADSNAME);
                    if (jsonAds != null) {
                        //ADMOB Ads App ID
                        AdsAppId = jsonAds.getString("ADS_APP_ID");
                        //ADS BANNER
                        AdsAdmobBanner = jsonAds.getString("ADS_ADMOB_BANNER");
                        //ADS Interstitial
                        AdsAdmobInterstitals = jsonAds.getString("ADS_ADMOB_INTERSTITIALS");

                        // ADMOB NATIVE ID
                        AdsAdmobNative = jsonAds.getString("ADS_ADMOB_NATIVE");
                        // MAX ITEM SHOW
                        maxItemShowListNative = jsonAds.getInt("MAX_ITEM_SHOW_LISTNATIVE");
                        // ITEM PER ADS
                        itemPerAd = jsonAds.getInt("ITEMS_PER_ADS");
                        // BUTTON AKSI UNTUK IKLAN NATIVE
                        nativeButtonAdsAction = jsonAds.getBoolean("NATIVE_ADS_USE_BUTTON_ACTION");

                        //INTERSTITIAL SHOW MAX IN PERIOD
                        interstitialShowMaxInPeriod = jsonAds.getInt("INTERSTITIAL_SHOW_MAX_IN_PERIOD");
                        //INTERSTITIAL SHOW TIME PERIOD
                        interstitialShowTimePeriod = jsonAds.getInt("INTERSTITIAL_SHOW_TIME_PERIOD");
                        //INTERSTITIAL SHOW RANDOM
                        interstitialShowRandom = jsonAds.getInt("INTERSTITIAL_SHOW_RANDOM");

                        //STARTAPP
                        AdsStartAppAppId = jsonAds.getString("ADS_STARTAPP_APPID");

                        //ADS PRIORITY 1
                        AdsPriorityNo1 = jsonAds.getString("ADS_PRIORITY_NO_1");
                        // Priorities are counted before the walk starts, so checkAvailableAds
                        // knows when the list runs out.
                        checkValueAdsPriority(AdsPriorityNo1);
                        //ADS PRIORITY 2
                        AdsPriorityNo2 = jsonAds.getString("ADS_PRIORITY_NO_2");
                        checkValueAdsPriority(AdsPriorityNo2);

                        checkAvailableAds();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Uses the app id from the saved AdsObj, so a stored session or saveAdsObj must have supplied
     * it first.
     */
    public void startStartAppSDK() {
        StartAppSDK.init(act, adsObj.getADS_STARTAPP_APPID(), true);
        StartAppAd.disableSplash();
    }

    /**
     * Probes AdMob by loading a banner into an AdView that is never attached to a layout; only the
     * load outcome is used.
     */
    private void checkAdmobRequest() {
        Log.d("YVW", "Check Admob Request");
        if (actionPrintProcess != null) {
            actionPrintProcess.run("Priority 1 : AdsAppId = " + AdsAppId);
        }
        AdView adView = new AdView(act);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(AdsAdmobBanner);
        if (actionPrintProcess != null) {
            actionPrintProcess.run("Priority 1 : AdsAdmobBanner = " + AdsAdmobBanner);
        }

        // Each failure re-enters checkAvailableAds. With priorities ADMOB then STARTAPP, failures
        // one to four request AdMob again, and the fifth raises counterPriority to 1, which
        // selects StartApp.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.d("YVW", "AdmobView failed to load. Error : " + adError.toString());
                if (actionPrintProcess != null) {
                    actionPrintProcess.run("Priority 1 : AdmobView failed to load");
                }
                counterAdmobCheck++;
                if (counterAdmobCheck == 5) {
                    counterPriority++;
                }

                checkAvailableAds();
            }

            @Override
            public void onAdLoaded() {
                Log.d("YVW", "Admob Request Loaded");
                if (actionPrintProcess != null) {
                    actionPrintProcess.run("Priority 1 : AdmobView request loaded");
                }
                // A single successful load settles on AdMob, whatever failures came before it.
                activatedAds = AdsConfig.ADS_ADMOB;
                saveAdsObj();
                if (adsLoadListener != null) {
                    adsLoadListener.onConfigLoaded();
                }
            }
        });

        AdRequest adReq = new AdRequest.Builder().build();
        adView.loadAd(adReq);
    }

    /**
     * AdMob treats the npa extra set to "1" as a request for non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }

    /**
     * Loads a smart banner for the given unit and adds it to fill the holder. The load starts
     * before the view is attached, and its outcome is ignored.
     */
    public void createAdmobBanner(LinearLayout adsBannerHolder, String unitId) {
        AdRequest adReq = new AdRequest.Builder().build();
        AdView adView = new AdView(act);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(unitId);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
            }
        });
        adView.loadAd(adReq);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        adsBannerHolder.addView(adView, llp);
    }

    /**
     * Raises the counter and restamps the last display time, so the window in isDisplayAds is
     * measured from the latest counted ad. Example: period 60 s with ads counted at 0 s and 50 s;
     * at 100 s only 50 s have passed, so the counter is not reset.
     */
    public void updateCountInterstitial() {
        int cnt = getCounterAds(act);
        saveCounterAds(act, cnt + 1);
        saveLastTimeDisplayAds(act);
    }

    /**
     * Centers the holder's content and adds a wrap-content StartApp banner.
     */
    public void createStartAppBanner(LinearLayout startappBanner) {
        Banner startAppBanner = new Banner(act);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        startappBanner.setGravity(Gravity.CENTER);
        startappBanner.addView(startAppBanner, llp);
    }

    /**
     * Pins a wrap-content StartApp banner to the bottom center of the RelativeLayout.
     */
    public void createStartAppBanner(RelativeLayout startappBanner) {
        Banner startAppBanner = new Banner(act);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        startappBanner.addView(startAppBanner, bannerParameters);
    }

    /**
     * Maps null, which means the walk has not finished, to an empty string, the same value an
     * exhausted walk leaves.
     */
    public String getActivatedAds() {
        return (activatedAds == null)?"":activatedAds;
    }

    public void setAdsLoadListener(AdsLoadListener adsLoadListener) {
        this.adsLoadListener = adsLoadListener;
    }
    
    /**
     * Fills the fields with built-in values instead of fetching them, then runs the same counting
     * and priority walk as the online path.
     */
    public void prepareAdsConfig() {
        Log.d("YVW", "Prepare Ads Config");
        AdsAppId = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
        AdsAdmobBanner = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        AdsAdmobInterstitals = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

        // An empty native unit makes isShowNativeAds return false.
        AdsAdmobNative = "";

        maxItemShowListNative = 5;
        itemPerAd = 8;
        nativeButtonAdsAction = false;

        interstitialShowMaxInPeriod = 10;
        interstitialShowTimePeriod = 60; // in seconds
        // Any non-zero value turns on pacing in isDisplayAds.
        interstitialShowRandom = 1;

        AdsStartAppAppId = "";

        //ADS PRIORITY 1
        AdsPriorityNo1 = AdsConfig.ADS_ADMOB; // ADMOB, STARTAPP
        checkValueAdsPriority(AdsPriorityNo1);
        //ADS PRIORITY 2
        AdsPriorityNo2 = AdsConfig.ADS_STARTAPP;
        checkValueAdsPriority(AdsPriorityNo2);

        // Resetting the failure count gives the AdMob probe its full five attempts.
        counterAdmobCheck = 0;
        checkAvailableAds();
    }

    public void showToast(String text) {
        Toast.makeText(act, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds a new AdsObj from the current fields instead of editing the old one, so a field that
     * was never set is saved with its default. The Gson JSON replaces the stored session copy.
     */
    private void saveAdsObj() {
        adsObj = new AdsObj();
        adsObj.setADS_PRIORITY_NO_1(AdsPriorityNo1);
        adsObj.setADS_PRIORITY_NO_2(AdsPriorityNo2);

        adsObj.setADS_APP_ID(AdsAppId);
        adsObj.setADS_ADMOB_BANNER(AdsAdmobBanner);
        adsObj.setADS_ADMOB_INTERSTITIALS(AdsAdmobInterstitals);

        adsObj.setINTERSTITIAL_SHOW_MAX_IN_PERIOD(interstitialShowMaxInPeriod);
        adsObj.setINTERSTITIAL_SHOW_TIME_PERIOD(interstitialShowTimePeriod);
        adsObj.setINTERSTITIAL_SHOW_RANDOM(interstitialShowRandom);

        adsObj.setADS_ADMOB_NATIVE(AdsAdmobNative);
        adsObj.setMAX_ITEM_SHOW_LISTNATIVE(maxItemShowListNative);
        adsObj.setITEM_PER_AD(itemPerAd);

        adsObj.setADS_STARTAPP_APPID(AdsStartAppAppId);
        // activatedAds is stored as it stands, so it is empty when no network was chosen.
        adsObj.setCurrentActivatedAds(activatedAds);
        adsObj.setNATIVE_ADS_USE_BUTTON_ACTION(nativeButtonAdsAction);

        final Gson g = new Gson();
        String adsObjString = g.toJson(adsObj);
        SharedPreferences.Editor editor = adsSession.edit();
        editor.putString(MY_PREF_KEY_ADSOBJ, adsObjString);
        editor.commit();
    }

    /**
     * When JSON is stored, it also replaces the adsObj field; when nothing is stored, the field is
     * left unchanged and null is returned.
     */
    public AdsObj getSessionAdsObj() {
        Gson g = new Gson();
        String adsObjString = adsSession.getString(MY_PREF_KEY_ADSOBJ, null);
        if (adsObjString != null) {
            adsObj = g.fromJson(adsObjString, AdsObj.class);
            return adsObj;
        } else {
            return null;
        }
    }

    public void resetSession() {
        Log.d("YVW", "Reset Session");
        SharedPreferences.Editor editor = adsSession.edit();
        editor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, false);
        // putString with null removes the key, so the next getSessionAdsObj returns null; the
        // in-memory adsObj is not changed.
        editor.putString(MY_PREF_KEY_ADSOBJ, null);
        editor.commit();

        // The counter is zeroed, but the last display time in the pacing file stays as it was.
        saveCounterAds(act, 0);
    }

    /**
     * Stores the StartApp-started flag in the session file; resetSession sets it back to false.
     */
    private void saveSessionStartAppStatus(boolean isStarted) {
        SharedPreferences.Editor editor = adsSession.edit();
        editor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, isStarted);
        editor.commit();
    }

    private boolean isStartAppStarted(Context context) {
        return adsSession.getBoolean(MY_PREF_KEY_STARTAPP_STARTED, false);
    }

    /**
     * Each outcome of the consent flow ends by running actionPostCheck once. It runs directly when
     * no form is available or the update fails; otherwise it runs through loadForm.
     */
    public void checkConsent(SplashActivity.ActionPostCheck actionPostCheck) {
        this.actionPostCheck = actionPostCheck;

        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation = UserMessagingPlatform.getConsentInformation(act);
        consentInformation.requestConsentInfoUpdate(
            act,
            params,
            new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                @Override
                public void onConsentInfoUpdateSuccess() {
                    // A form can be available even when consent is not required; loadForm checks
                    // the status before showing it.
                    if (consentInformation.isConsentFormAvailable()) {
                        loadForm();
                    }
                    else {
                        // load ads
                        actionPostCheck.run();
                    }
                }
            },
            new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                @Override
                public void onConsentInfoUpdateFailure(FormError formError) {
                    // load consent gagal
                    // load ads
                    actionPostCheck.run();
                }
            } );
    }

    /**
     * Shows the form only when the status is REQUIRED and continues after it is dismissed,
     * whatever the dismissal error. Otherwise, or if loading fails, it continues at once.
     */
    private void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                act,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(act,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // load ads
                                            actionPostCheck.run();
                                        }
                                    }
                            );
                        } else {
                            // load ads
                            actionPostCheck.run();
                        }

                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                        // form error
                        // load ads
                        actionPostCheck.run();
                    }
                } );
    }

    /**
     * Returns null when the URL constructor throws, after printing the exception.
     */
    private URL getAppsPrivacyPolicy() {
        URL ppurl = null;
        try {
            ppurl = new URL("");
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        return ppurl;
    }

    /**
     * Posting to the view defers the first load until the view's queue runs the task. The first ad
     * slot is at index ITEM_PER_AD, not 0.
     */
    public void setUpAndLoadNativeExpressAds(Context context, View view, List<Object> listview) {
        view.post(new Runnable() {
            @Override
            public void run() {
                loadNativeExpressAd(context, listview, adsObj.getITEM_PER_AD());
            }
        });
    }

    /**
     * Loads a native ad into the list item at index, then continues with the next ad slot.
     */
    private void loadNativeExpressAd(Context context, List<Object> listview, int index) {
        // Example with ITEM_PER_AD 8 and 20 items: slots 8 and 16 load, then 24 is past the end
        // and the chain stops.
        if (index >= listview.size()) {
            return;
        }
        // div untuk iklan native
        LinearLayout nativeAdLinearLayout = (LinearLayout) listview.get(index);

        // Every ad slot must be a LinearLayout holding a unified_nativead view; any other type at
        // that index throws ClassCastException.
        UnifiedNativeAdView adView = nativeAdLinearLayout.findViewById(R.id.unified_nativead);
        AdLoader.Builder builder = new AdLoader.Builder(context, adsObj.getADS_ADMOB_NATIVE());
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // ad jadi ditampilkan;
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        adView.setVisibility(View.VISIBLE);
                        // The next slot is requested only after this one loads, so ads load one at
                        // a time down the list.
                        loadNativeExpressAd(context, listview, index + adsObj.getITEM_PER_AD());
                    }
                });

        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(nativeAdOptions);
        // The failure callback does nothing, so one failed load ends the chain and later slots get
        // no ad.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();


        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Loads one native ad into the given view. The listener shows the view on success, hides it on
     * failure, and calls callbackLoaded in both cases.
     */
    public void loadNativeAds(UnifiedNativeAdView unifiedNativeAdView, ActionClickItem callbackLoaded) {
        String nativeAdId = adsObj.getADS_ADMOB_NATIVE();
        AdLoader.Builder builder = new AdLoader.Builder(act, nativeAdId);
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // ad jadi ditampilkan;
                        populateUnifiedNativeAdViewBig(unifiedNativeAd, unifiedNativeAdView);
                    }
                });

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(nativeAdOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                unifiedNativeAdView.setVisibility(View.GONE);
                if (callbackLoaded != null)
                    callbackLoaded.runClick();
            }

            @Override
            public void onAdLoaded() {
                unifiedNativeAdView.setVisibility(View.VISIBLE);
                if (callbackLoaded != null)
                    callbackLoaded.runClick();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }
    /**
     * Fills the full layout: the headline and media are always bound, and each optional asset is
     * hidden when the ad lacks it.
     */
    private void populateUnifiedNativeAdViewBig(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline and mediaContent are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // Body, call to action and advertiser use INVISIBLE, which keeps their space; icon and
            // stars use GONE, which collapses it.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad. One will always be provided, even if the ad doesn't
        // have a video asset.
        VideoController vc = nativeAd.getVideoController();

        // The lifecycle callback only calls the superclass, so the end of a video has no effect
        // here.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }
    /**
     * Fills the compact layout with only the call to action and icon; a null call to action leaves
     * the button's existing text.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        if (nativeAd.getCallToAction() != null) {
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ImageView iconImage = adView.findViewById(R.id.ad_app_icon);
            // setBackground exists from API 16 (JELLY_BEAN), so older devices use
            // setBackgroundDrawable. Either way the icon is drawn as the view's background, not as
            // its image.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                iconImage.setBackgroundDrawable(nativeAd.getIcon().getDrawable());
            } else {
                iconImage.setBackground(nativeAd.getIcon().getDrawable());
            }
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }


    /**
     * True only when AdMob is the saved active network and a native unit id is set; both values
     * come from adsObj.
     */
    public boolean isShowNativeAds() {
        return adsObj.getCurrentActivatedAds().equals(AdsConfig.ADS_ADMOB) &&
                !adsObj.getADS_ADMOB_NATIVE().equals("");
    }

}
