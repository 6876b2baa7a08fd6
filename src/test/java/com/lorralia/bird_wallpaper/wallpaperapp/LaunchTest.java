package com.lorralia.bird_wallpaper.wallpaperapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.MainActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.SplashActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.ads.AdsAssistants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @After
    public void fillAgain() {
        // The no-fill flag is static and outlives a test. Without this reset, a no-fill test would
        // make loads fail in later tests on the same JVM too.
        AdRequest.setNoFill(false);
    }

    private SplashActivity runSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.btStart).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return splash;
    }

    @Test
    public void splashChoosesAdmobAndOpensMainAfterTheConsentCheck() {
        SplashActivity splash = runSplash();
        assertEquals("Priority 1 : AdmobView request loaded",
                ((TextView) splash.findViewById(R.id.tv_process_message)).getText().toString());
        assertEquals("ADMOB", new AdsAssistants(splash).getSessionAdsObj().getCurrentActivatedAds());
    }

    @Test
    public void splashFallsBackToStartAppAfterFiveAdmobFailures() {
        AdRequest.setNoFill(true);
        SplashActivity splash = runSplash();
        assertEquals("Priority 2-> STARTAPP :: checked available ads",
                ((TextView) splash.findViewById(R.id.tv_process_message)).getText().toString());
        assertEquals("STARTAPP", new AdsAssistants(splash).getSessionAdsObj().getCurrentActivatedAds());
    }
}
