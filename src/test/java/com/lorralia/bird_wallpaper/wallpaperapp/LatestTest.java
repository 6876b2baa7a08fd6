/*
 * Checks the latest tab against the served feed. The grid is two columns wide and holds the parsed
 * wallpapers. A pull reads the feed again in place of the old list, an absent or unusable feed
 * shows the error view, and no network shows a toast. The second test points ContentServer at an
 * empty temporary folder and writes the feed file between pulls.
 */
package com.lorralia.bird_wallpaper.wallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorralia.bird_wallpaper.wallpaperapp.activity.MainActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.config.Constant;
import com.lorralia.bird_wallpaper.wallpaperapp.entity.Content;
import com.lorralia.bird_wallpaper.wallpaperapp.fragment.LatestFragment;
import com.lorralia.bird_wallpaper.wallpaperapp.util.ContentDataset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LatestTest {

    @Test
    public void gridShowsTheServedFeedParsedByItsRules() throws Exception {
        MainActivity main = AppLaunch.launchMain();
        RecyclerView grid = AppLaunch.loadedGrid(main);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        List<Content> feed = ContentDataset.getInstance().getListContents();
        // The fields come from the second entry: id 2, category Owls, its full path and the image
        // type.
        assertEquals(4, feed.size());
        Content second = feed.get(1);
        assertEquals(2, second.getId());
        assertEquals("Owls", second.getCategory());
        assertEquals("http://127.0.0.1:8089/owl2.png", second.getPath());
        assertEquals(Constant.WP_TYPE_IMAGE, second.getWpType());
        // without content_cat_img the thumbnail stands for the category
        assertEquals(second.getPathThumb(), second.getCategoryImage());
        assertEquals("http://127.0.0.1:8089/parrot1.png", feed.get(3).getCategoryImage());

        // pull to refresh reads the feed again, in place of the first read
        SwipeRefreshLayout swipe = AppLaunch.pullToRefresh(AppLaunch.page(main, LatestFragment.class));
        // The refresh empties the grid at once, before the new read arrives.
        assertEquals(0, grid.getAdapter().getItemCount());
        AppLaunch.waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        // Still four, not eight: the new read replaces the dataset rather than adding to it.
        assertEquals(4, ContentDataset.getInstance().getListContents().size());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void aMissingOrBrokenFeedShowsTheErrorViewAndAnEmptyCategoryDoesNot() throws Exception {
        File root = Files.createTempDirectory("content").toFile();
        // ContentServer reads content.root on each request, so the server already running serves
        // the empty folder.
        System.setProperty("content.root", root.getPath());
        try {
            MainActivity main = AppLaunch.launchMain();
            View page = AppLaunch.page(main, LatestFragment.class);
            RecyclerView grid = page.findViewById(R.id.rv_content);
            // With no yourwallpapers.json the server answers 404 and the fetch fails, so the error
            // view shows and the spinner is hidden.
            AppLaunch.waitUntil(() -> page.findViewById(R.id.linear_error).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, page.findViewById(R.id.linear_progress).getVisibility());

            // A feed whose only entry has no fields.
            Files.write(new File(root, "yourwallpapers.json").toPath(), "{\"alllistcontent\": [{}]}".getBytes());
            SwipeRefreshLayout swipe = AppLaunch.pullToRefresh(page);
            // The pull hides the error view before the read finishes.
            assertEquals(View.GONE, page.findViewById(R.id.linear_error).getVisibility());
            AppLaunch.waitUntil(() -> page.findViewById(R.id.linear_error).getVisibility() == View.VISIBLE);
            // The empty entry gives no wallpaper, so the page shows the error view again with an
            // empty grid.
            assertEquals(0, grid.getAdapter().getItemCount());
            assertEquals(View.GONE, page.findViewById(R.id.linear_progress).getVisibility());
            assertFalse(swipe.isRefreshing());

            Files.write(new File(root, "yourwallpapers.json").toPath(),
                    "{\"alllistcontent\": [{\"content_url\": \"a.png\", \"content_category\": \"\"}]}".getBytes());
            AppLaunch.pullToRefresh(page);
            AppLaunch.waitUntil(() -> grid.getAdapter().getItemCount() == 1);
            // An empty category is kept as it is and does not hide the wallpaper.
            assertEquals("", ContentDataset.getInstance().getListContents().get(0).getCategory());
        } finally {
            // Cleared so later tests are served from stubs/content again.
            System.clearProperty("content.root");
        }
    }

    @Test
    public void noNetworkShowsAToast() throws Exception {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // No active network makes isNetworkAvailable return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        View page = AppLaunch.page(AppLaunch.launchMain(), LatestFragment.class);
        assertEquals("No Network Connection!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.linear_progress).getVisibility());
        // The pull ends with the spinner stopped.
        assertFalse(AppLaunch.pullToRefresh(page).isRefreshing());
    }
}
