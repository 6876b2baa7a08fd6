/*
 * Callback interface with a single parameterless run method and no result.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.action;

public interface DoAction {

    void run();
}
