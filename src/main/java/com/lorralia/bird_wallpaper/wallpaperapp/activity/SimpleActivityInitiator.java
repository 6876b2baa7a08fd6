/*
 * Supplies the layout resource id that BaseActivity passes to setContentView.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.activity;

public interface SimpleActivityInitiator {
    int contentXmlLayout();
}
