/*
 * Checks which ads show under Robolectric. With ads filled, an AdView banner shows and a grid tap
 * still opens the pager. With no fill, a Banner takes its place. The interstitial rule follows the
 * stored time window and count. Tests write the stored window before tapping, since it decides
 * whether the tap shows an ad.
 */
package com.lorralia.bird_wallpaper.wallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.MainActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.SlideImageActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.ads.AdsAssistants;
import com.startapp.sdk.ads.banner.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void fillAgain() {
        // No fill is static state, so it is reset for the tests that follow.
        AdRequest.setNoFill(false);
    }

    /** The interstitials' window and count, as AdsAssistants keeps them. */
    private static void storeDisplays(Context context, long lastTime, int count) {
        // commit writes at once, so AdsAssistants sees these values on its next check.
        context.getSharedPreferences(context.getPackageName() + "-adspref", Context.MODE_PRIVATE).edit()
                .putLong("lastdatetime", lastTime).putInt("counterads", count).commit();
    }

    @Test
    public void admobBannerShowsAndATapOpensTheWallpaperOnceTheInterstitialCloses() throws Exception {
        MainActivity main = AppLaunch.launchMain();
        LinearLayout ads = main.findViewById(R.id.linear_ads);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // a window long past, so that this tap shows the loaded interstitial
        storeDisplays(main, 1, 0);
        SlideImageActivity pager = AppLaunch.tapItem(main, AppLaunch.loadedGrid(main), 0, SlideImageActivity.class);
        assertEquals(View.VISIBLE, pager.findViewById(R.id.linear_ads).getVisibility());
    }

    @Test
    public void startAppBannerShowsAndATapOpensTheWallpaperOnceTheAdIsHidden() throws Exception {
        // Without a fill the app falls back to the Banner, which the next assertion expects.
        AdRequest.setNoFill(true);
        MainActivity main = AppLaunch.launchMain();
        LinearLayout ads = main.findViewById(R.id.linear_ads);
        assertTrue(ads.getChildAt(0) instanceof Banner);
        AppLaunch.tapItem(main, AppLaunch.loadedGrid(main), 0, SlideImageActivity.class);
        // the first display starts the window at 0, and the displayed ad counts one
        assertEquals(1, new AdsAssistants(main).getCounterAds(main));
    }

    @Test
    public void interstitialsKeepToTheirWindowAndCount() throws Exception {
        MainActivity main = AppLaunch.launchMain();
        AdsAssistants ads = new AdsAssistants(main);

        // A zero time marks the first display: ads show, and the window starts now.
        storeDisplays(main, 0, 0);
        assertTrue("the first display", ads.isDisplayAds());
        assertTrue(ads.getLastTimeDisplayAds(main) > 0);

        // Eleven displays in a window that began now, which is over the limit of 10.
        storeDisplays(main, System.currentTimeMillis(), 11);
        assertFalse("more than 10 within 60 s", ads.isDisplayAds());

        // 61_000 ms back is past the 60 s window, so ads show again and the count restarts at 0.
        storeDisplays(main, System.currentTimeMillis() - 61_000, 11);
        assertTrue("a window past", ads.isDisplayAds());
        assertEquals(0, ads.getCounterAds(main));
    }
}
