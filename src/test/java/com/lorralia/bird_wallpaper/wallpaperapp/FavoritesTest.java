/*
 * Follows a favourite through the app. A grid tap opens the pager at that wallpaper, the star adds
 * it, and the favourites page shows it after a pull. The star on the pager opened from favourites
 * then removes it again. The second test checks that, after recreation, only the new favourites
 * page reacts to the refresh broadcast.
 */
package com.lorralia.bird_wallpaper.wallpaperapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorralia.bird_wallpaper.wallpaperapp.activity.MainActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.SlideImageActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.entity.Content;
import com.lorralia.bird_wallpaper.wallpaperapp.fragment.FavoriteFragment;
import com.lorralia.bird_wallpaper.wallpaperapp.util.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private static int star(SlideImageActivity pager) {
        // The star's state is read as the drawable resource it was made from: icon_star when the
        // wallpaper is not kept, icon_star_fill when it is.
        return shadowOf(((ImageView) pager.findViewById(R.id.iv_fav)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void gridTapOpensThePagerThereAndTheStarKeepsAFavourite() throws Exception {
        MainActivity main = AppLaunch.launchMain();
        RecyclerView grid = AppLaunch.loadedGrid(main);
        View favouritesPage = AppLaunch.page(main, FavoriteFragment.class);
        RecyclerView favourites = favouritesPage.findViewById(R.id.rv_content);
        // No favourites yet, so the empty view shows.
        assertEquals(View.VISIBLE, favouritesPage.findViewById(R.id.linear_nodata).getVisibility());

        SlideImageActivity pager = AppLaunch.tapItem(main, grid, 1, SlideImageActivity.class);
        ViewPager slider = pager.findViewById(R.id.image_slider);
        // The pager opens on the tapped position, 1.
        assertEquals(1, slider.getCurrentItem());
        assertEquals(R.drawable.icon_star, star(pager));

        pager.findViewById(R.id.iv_fav).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Added to Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_star_fill, star(pager));
        // Pulling refreshes the favourites page so it reads the new row.
        AppLaunch.pullToRefresh(favouritesPage);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals(View.GONE, favouritesPage.findViewById(R.id.linear_nodata).getVisibility());

        // swiping on shows the next wallpaper, not a favourite
        slider.setCurrentItem(2);
        assertEquals(R.drawable.icon_star, star(pager));

        // Tapping the only favourite opens the pager at index 1, where that wallpaper sat in the
        // grid.
        SlideImageActivity fromFavourites = AppLaunch.tapItem(main, favourites, 0, SlideImageActivity.class);
        assertEquals(1, ((ViewPager) fromFavourites.findViewById(R.id.image_slider)).getCurrentItem());
        fromFavourites.findViewById(R.id.iv_fav).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Removed from Favorite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.icon_star, star(fromFavourites));
        // The removal empties the list and shows the empty view again, with no pull in between.
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, favouritesPage.findViewById(R.id.linear_nodata).getVisibility());
    }

    @Test
    public void aRecreatedScreenReloadsOnlyItsNewFavouritesPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView before = AppLaunch.page(controller.get(), FavoriteFragment.class).findViewById(R.id.rv_content);
        // recreate builds a new activity and new fragments; before still points at the old page's
        // list.
        controller.recreate();
        RecyclerView after = AppLaunch.page(controller.get(), FavoriteFragment.class).findViewById(R.id.rv_content);

        Content owl = new Content();
        owl.setId(1);
        owl.setCategory("Owls");
        // Written straight to the database, so only the broadcast tells the pages to reload.
        new DatabaseHandler(controller.get()).addtoFavorite(owl);
        LocalBroadcastManager.getInstance(controller.get()).sendBroadcast(new Intent("refresh_list_fav"));
        shadowOf(getMainLooper()).idle();
        assertEquals(1, after.getAdapter().getItemCount());
        // The new page reloads to one row, while the old page stays at zero.
        assertEquals(0, before.getAdapter().getItemCount());
    }
}
