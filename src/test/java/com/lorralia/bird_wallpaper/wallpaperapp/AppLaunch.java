package com.lorralia.bird_wallpaper.wallpaperapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorralia.bird_wallpaper.wallpaperapp.activity.MainActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.SplashActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.fragment.LatestFragment;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app as its manifest does, for tests and for the start: SplashActivity, the ads
 * check and the 1500 ms splash, then the MainActivity that the splash opens.
 */
public final class AppLaunch {

    public static MainActivity launchMain() throws IOException {
        ContentServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** The latest tab's grid, once it shows the four wallpapers of the served feed. */
    public static RecyclerView loadedGrid(MainActivity main) throws InterruptedException {
        RecyclerView grid = page(main, LatestFragment.class).findViewById(R.id.rv_content);
        waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        return grid;
    }

    /** Lays the grid out, taps the item at that position and builds the activity the tap starts. */
    public static <T extends Activity> T tapItem(Activity from, RecyclerView grid, int position, Class<T> opened) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(opened, intent).setup().get();
    }

    /** The view of the main screen's page that the fragment of that class shows. */
    public static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Pulls the page's list down, as the user does to refresh it: the spinner turns, then the listener runs. */
    public static SwipeRefreshLayout pullToRefresh(View page) throws ReflectiveOperationException {
        SwipeRefreshLayout swipe = page.findViewById(R.id.swiperefresh);
        swipe.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        return swipe;
    }

    /** Runs the main looper until the condition holds, as background tasks post their results. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
    }
}
