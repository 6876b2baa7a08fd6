package com.lorralia.bird_wallpaper.wallpaperapp.activity;

/**
 * Continues the splash flow to the next screen.
 */
class NextIntentCheck implements SplashActivity.ActionPostCheck {

    private final SplashActivity activity;

    NextIntentCheck(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    public void run() {
        // Continues to the next screen, which opens after the 1500 ms splash delay.
        activity.nextIntent();
    }

}
