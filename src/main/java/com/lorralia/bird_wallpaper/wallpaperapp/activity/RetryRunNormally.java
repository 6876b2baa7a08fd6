package com.lorralia.bird_wallpaper.wallpaperapp.activity;

import android.os.Handler;

import com.lorralia.bird_wallpaper.wallpaperapp.action.DoAction;

/**
 * Runs the splash start-up again after a short delay.
 */
class RetryRunNormally implements DoAction {

    final SplashActivity activity;

    RetryRunNormally(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    public void run() {
        // Needs a looper on the calling thread; reruns the splash start-up after 1500 ms.
        new Handler().postDelayed(new RetryRunnable(this), 1500);
    }

}
