package com.lorralia.bird_wallpaper.wallpaperapp.util;

import android.view.View;

import com.lorralia.bird_wallpaper.wallpaperapp.config.ContentConfig;

/**
 * Entry animations of list items.
 */
public class ItemAnimation {

    private static final long DURATION = 300;

    /**
     * For ContentConfig.ANIMATION_LIST the item fades in from below, later for later positions;
     * position -1 starts at once. Other types leave the item as it is.
     */
    public static void animate(View view, int position, int type) {
        if (type == ContentConfig.ANIMATION_LIST) {
            view.setAlpha(0f);
            view.setTranslationY(view.getResources().getDisplayMetrics().density * 40);
            view.animate()
                    .alpha(1f)
                    .translationY(0)
                    .setStartDelay(position == -1 ? 0 : (position + 1) * DURATION / 3)
                    .setDuration(DURATION)
                    .start();
        }
    }
}
