/*
 * Robolectric tests of the pager's download, set-as-wallpaper and share actions, each run on a
 * pager opened by tapping the second grid item. The click handlers are called directly with a null
 * view. The actions finish after the call returns, so the tests wait on AppLaunch.waitUntil for a
 * toast or a started activity before checking. Results are compared with the image file under
 * stubs/content, resolved from the working directory.
 */
package com.lorralia.bird_wallpaper.wallpaperapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.lorralia.bird_wallpaper.wallpaperapp.activity.MainActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.SlideImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Download, Set as wallpaper and Share, from the pager's buttons, on the second wallpaper.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerActionsTest {

    private SlideImageActivity pager;

    @Before
    public void openSecondWallpaper() throws Exception {
        MainActivity main = AppLaunch.launchMain();
        RecyclerView grid = AppLaunch.loadedGrid(main);
        pager = AppLaunch.tapItem(main, grid, 1, SlideImageActivity.class);
    }

    private void grantStorage() {
        // Only the read permission is granted, through the application's shadow; the refusal test
        // grants nothing.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void downloadSavesTheServedImageUnderTheAppFolder() throws Exception {
        grantStorage();
        pager.onDownloadClicked(null);
        // The image is expected under the external storage root, in a Bird Wallpaper folder,
        // keeping the name owl2.png.
        File saved = new File(Environment.getExternalStorageDirectory(), "Bird Wallpaper/owl2.png");
        // The latest toast text stays null until a toast is shown, so its appearance marks the end
        // of the save.
        AppLaunch.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Image saved in Bird Wallpaper folder", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/content/owl2.png")), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void downloadAsksForStorageAndToastsWhenRefused() {
        pager.onDownloadClicked(null);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(pager).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the refusal is delivered by hand
        // with request code 10.
        pager.onRequestPermissionsResult(10, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Application need granted permission for Download", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setAsWallpaperMakesTheServedImageTheDeviceWallpaper() throws Exception {
        pager.onSetAsWallpaperClicked(null);
        AppLaunch.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // The wallpaper manager's shadow keeps the bitmap last set for the system screen, and its
        // size must be 44 by 66.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(44, wallpaper.getWidth());
        assertEquals(66, wallpaper.getHeight());
    }

    @Test
    public void shareSendsTheSavedImageThroughAChooser() throws Exception {
        grantStorage();
        pager.onShareClicked(null);
        // peekNextStartedActivity leaves the intent in the queue, so the next line can still take
        // it.
        AppLaunch.waitUntil(() -> shadowOf(pager).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(image);
        // Opening the shared URI through the content resolver and matching the bytes proves that
        // it points at the same image.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/content/owl2.png")),
                pager.getContentResolver().openInputStream(image).readAllBytes());
    }
}
