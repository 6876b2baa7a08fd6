/*
 * Initializes the FastSave library with the application context once, as the app process starts.
 */
package com.lorralia.bird_wallpaper.wallpaperapp;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(getApplicationContext());
    }
}
