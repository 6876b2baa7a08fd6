/*
 * Base for screens that share a bottom ad banner and an interstitial shown before click actions.
 * onCreate inflates the subclass layout from contentXmlLayout, reads the session ad settings
 * through AdsAssistants, and builds either an AdMob or a StartApp banner into linear_ads,
 * depending on the active provider. actionItemClicked stores the click callback. When an ad is
 * due, it runs that callback only after the interstitial closes; otherwise it runs it at once. The
 * stored callback, the interstitial and the runClickExecuted flag are shared between the click
 * path and the ad listeners.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorralia.bird_wallpaper.wallpaperapp.R;
import com.lorralia.bird_wallpaper.wallpaperapp.action.ActionClickItem;
import com.lorralia.bird_wallpaper.wallpaperapp.ads.AdsAssistants;
import com.lorralia.bird_wallpaper.wallpaperapp.ads.AdsObj;
import com.lorralia.bird_wallpaper.wallpaperapp.config.AdsConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public abstract class BaseActivity extends AppCompatActivity implements SimpleActivityInitiator {

    private LinearLayout linearAds;
    private AdsObj adsObj;
    private StartAppAd startAppAd;
    private InterstitialAd mInterstitialAd;
    protected boolean needValidationShowBanner;
    /**
     * A subclass must set this before calling super.onCreate, because onCreate reads it to decide
     * whether to start the StartApp SDK.
     */
    protected boolean isMainActivity;
    private ProgressDialog progressDialog;

    protected AdsAssistants adsAssistants;

    public AdsObj getAdsObj() {
        return adsObj;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // contentXmlLayout is called before any view lookup, so linear_ads and vw_back are
        // searched in the subclass layout.
        setContentView(contentXmlLayout());

        adsAssistants = new AdsAssistants(this);
        this.adsObj = adsAssistants.getSessionAdsObj();

        linearAds = findViewById(R.id.linear_ads);

        if (this.adsObj != null) {
            // The StartApp SDK is started only on the activity that set isMainActivity, and only
            // when StartApp is the active provider.
            if (this.adsObj.getCurrentActivatedAds().equals(AdsConfig.ADS_STARTAPP) && isMainActivity) {
                adsAssistants.startStartAppSDK();
            }
            prepareAds();
        }

        // vw_back is optional; when the layout has it, tapping it behaves like the system back
        // button.
        View view = findViewById(R.id.vw_back);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

    }

    private void prepareAds() {
        // No banner or interstitial is built when the layout has no linear_ads container.
        if (linearAds != null) {
            createBanner();
        }
    }

    private void createBanner() {
        if (adsObj != null) {
            if (adsObj.getCurrentActivatedAds().equals(AdsConfig.ADS_ADMOB)) {
                linearAds.setVisibility(View.VISIBLE);
                // The AdMob interstitial starts loading here, together with the banner, so it may
                // already be loaded when actionItemClicked checks it.
                generateInterstitialAd();
                adsAssistants.createAdmobBanner(linearAds, adsObj.getADS_ADMOB_BANNER());
            } else {
                // startAppAd is created only on this non-AdMob path; actionItemClicked later uses
                // it to load and show the StartApp interstitial.
                startAppAd = new StartAppAd(this);
                linearAds.setVisibility(View.VISIBLE);
                adsAssistants.createStartAppBanner(linearAds);
            }
        }
    }

    public void clearAdsBanner() {
        // Only AdMob banners are removed; with StartApp the container is left as it is.
        if (adsObj.getCurrentActivatedAds().equals(AdsConfig.ADS_ADMOB)) {
            linearAds.removeAllViews();
            linearAds.setVisibility(View.GONE);
        }
    }

    public void showAdsBanner() {
        linearAds.setVisibility(View.VISIBLE);
        // Old banner views are cleared before createBanner adds a new one, so repeated calls do
        // not stack banners.
        linearAds.removeAllViews();
        createBanner();
    }

    private ActionClickItem actionClickItem;

    /**
     * Runs the callback at once when there are no ad settings or isDisplayAds is false. With
     * AdMob, a loaded interstitial is shown and the callback runs from onAdClosed. If none is
     * loaded, the callback runs at once and a new load starts. With StartApp, the callback runs
     * from adHidden.
     */
    public void actionItemClicked(ActionClickItem actionClickItem) {
        // Kept in a field because the ad listeners run the callback later, after this method has
        // returned; a newer click replaces it.
        this.actionClickItem = actionClickItem;

        if (adsObj == null) {
            actionClickItem.runClick();
            return;
        }

        if (adsAssistants.isDisplayAds()) {
            if (adsObj.getCurrentActivatedAds().equals(AdsConfig.ADS_ADMOB)) {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    this.actionClickItem.runClick();
                    generateInterstitialAd();
                }
            } else {
                startAppAd.loadAd(new AdEventListener() {
                    @Override
                    public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                    }

                    @Override
                    public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                    }
                });

                // Turns off StartApp's automatic interstitials so that only this explicit showAd
                // call displays one.
                StartAppAd.disableAutoInterstitial();
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                        // Once set, the flag stops adHidden from running any later StartApp
                        // callback until onActivityResult clears it.
                        if (!runClickExecuted) {
                            runClickExecuted = true;
                            BaseActivity.this.actionClickItem.runClick();
                        }
                        Log.d("YWV", "Action clicked");
                    }

                    @Override
                    public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                        // Each displayed StartApp interstitial is counted through
                        // updateCountInterstitial.
                        adsAssistants.updateCountInterstitial();
                    }

                    @Override
                    public void adClicked(com.startapp.sdk.adsbase.Ad ad) {
                    }

                    @Override
                    public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {

                    }
                });

            }
        } else {
            this.actionClickItem.runClick();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from an activity started for a result re-arms the StartApp path, so the next
        // adHidden runs its callback.
        runClickExecuted = false;
    }

    private boolean runClickExecuted;

    /**
     * Each call replaces mInterstitialAd with a new instance and starts loading it. An AdMob
     * interstitial is shown only once, so a new one is built after every close or miss.
     */
    private void generateInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(adsObj.getADS_ADMOB_INTERSTITIALS());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // On the AdMob path the count is updated when an ad loads, not when it is
                // displayed as with StartApp.
                adsAssistants.updateCountInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                // Runs the callback stored by the latest actionItemClicked call, then preloads the
                // next interstitial.
                BaseActivity.this.actionClickItem.runClick();
                generateInterstitialAd();
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("DA2CF2CF7330D298E8817181B0BC5B37")
                .build();
        mInterstitialAd.loadAd(adRequest);

    }

    public void hideAdsBottom() {
        linearAds.setVisibility(View.GONE);
    }
}
