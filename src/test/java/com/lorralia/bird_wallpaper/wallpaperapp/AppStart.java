/*
 * Runs this test class through JUnitCore from main, so the app can be started from a command line.
 * start() launches the app, waits for the latest grid to fill, and prints the app name, the first
 * tab's label and each loaded wallpaper.
 */
package com.lorralia.bird_wallpaper.wallpaperapp;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorralia.bird_wallpaper.wallpaperapp.activity.MainActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.entity.Content;
import com.lorralia.bird_wallpaper.wallpaperapp.fragment.LatestFragment;
import com.lorralia.bird_wallpaper.wallpaperapp.util.ContentDataset;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app (README: mvn -q test-compile exec:exec): the manifest's launcher under
 * Robolectric against the content stand-in, through the splash into MainActivity, and prints
 * what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) {
        // Robolectric reads this when it loads the SDK, so it is set before any test runs.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (System.getProperty("content.host") == null) {
            // Defaults to the address ContentServer listens on; a value given on the command line
            // is kept.
            System.setProperty("content.host", "http://127.0.0.1:8089/");
        }
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit code 0 only when every test passed, so a script can check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainActivity main = AppLaunch.launchMain();
        RecyclerView grid = AppLaunch.page(main, LatestFragment.class).findViewById(R.id.rv_content);
        // Waits for more than zero items rather than four, since content.host may name another
        // server.
        AppLaunch.waitUntil(() -> grid.getAdapter().getItemCount() > 0);
        TextView tab = main.findViewById(R.id.linear_tab1).findViewById(R.id.tv_tab);
        System.out.println("Screen: " + main.getString(R.string.app_name) + " (" + main.getLocalClassName() + ")");
        System.out.println("Tab: " + tab.getText());
        for (Content content : ContentDataset.getInstance().getListContents()) {
            System.out.println("Wallpaper " + content.getId() + ": " + content.getCategory() + " " + content.getPath());
        }
    }
}
