/*
 * Callback interface whose single run method receives a message string.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.action;

public interface DoActionMessage {

    void run(String message);
}
