/*
 * A Robolectric test of the wallpaper pager. It taps the second grid item and checks that the
 * pager opens at that position. It then moves to the third page, pinches an image to zoom it, and
 * closes the pager with the back view. The helper builds the two-finger events, both at the same
 * height and centred on x 200.
 */
package com.lorralia.bird_wallpaper.wallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorralia.bird_wallpaper.wallpaperapp.activity.MainActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.SlideImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenWallpaperTest {

    /** Two fingers, 100 px apart at first, spread to the span given. */
    private static MotionEvent fingers(int action, float span) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Each finger sits half the span from x 200: a span of 100 gives 150 and 250, and a
            // span of 300 gives 50 and 350.
            coords[i].x = 200 + (i == 0 ? -span : span) / 2;
            coords[i].y = 300;
        }
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void tapOpensThePagerThereThatSwipesZoomsAndGoesBack() throws Exception {
        MainActivity main = AppLaunch.launchMain();
        RecyclerView grid = AppLaunch.loadedGrid(main);
        SlideImageActivity pager = AppLaunch.tapItem(main, grid, 1, SlideImageActivity.class);
        ViewPager slider = pager.findViewById(R.id.image_slider);
        assertEquals(1, slider.getCurrentItem());
        slider.setCurrentItem(2);

        View image = slider.getChildAt(0).findViewById(R.id.image);
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 100));
        // The second finger's pointer index, 1, goes into the index bits of the action, marking it
        // as the finger that went down.
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
        // The span grows from 100 to 200 to 300 over two moves, so the image must scale up.
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 200));
        image.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 300));
        assertTrue(image.getScaleX() > 1f);

        pager.findViewById(R.id.vw_back).performClick();
        assertTrue(pager.isFinishing());
    }
}
