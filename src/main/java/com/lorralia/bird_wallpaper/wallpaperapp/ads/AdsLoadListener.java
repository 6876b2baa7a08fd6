/*
 * Single-method callback telling its holder that ad configuration has loaded.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.ads;

public interface AdsLoadListener {
    void onConfigLoaded();
}
