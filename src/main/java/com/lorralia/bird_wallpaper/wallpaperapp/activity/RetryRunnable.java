/*
 * Reaches the splash activity through the stored RetryRunNormally and restarts its start-up when
 * the delayed post fires.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.activity;

/**
 * Runs the splash start-up again.
 */
class RetryRunnable implements Runnable {

    private final RetryRunNormally action;

    RetryRunnable(RetryRunNormally retryRunNormally) {
        action = retryRunNormally;
    }

    public void run() {
        action.activity.runNormally();
    }

}
