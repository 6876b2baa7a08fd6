/*
 * Callback that BaseActivity runs for a click, after any interstitial ad.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.action;

public interface ActionClickItem {
    void runClick();
}
