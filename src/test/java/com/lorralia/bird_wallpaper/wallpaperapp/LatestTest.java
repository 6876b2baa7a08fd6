package com.lorralia.bird_wallpaper.wallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorralia.bird_wallpaper.wallpaperapp.activity.MainActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.config.Constant;
import com.lorralia.bird_wallpaper.wallpaperapp.entity.Content;
import com.lorralia.bird_wallpaper.wallpaperapp.fragment.LatestFragment;
import com.lorralia.bird_wallpaper.wallpaperapp.util.ContentDataset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LatestTest {

    @Test
    public void gridShowsTheServedFeedParsedByItsRules() throws Exception {
        MainActivity main = AppLaunch.launchMain();
        RecyclerView grid = AppLaunch.page(main, LatestFragment.class).findViewById(R.id.rv_content);
        AppLaunch.waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        List<Content> feed = ContentDataset.getInstance().getListContents();
        assertEquals(4, feed.size());
        Content second = feed.get(1);
        assertEquals(2, second.getId());
        assertEquals("Owls", second.getCategory());
        assertEquals("http://127.0.0.1:8089/owl2.png", second.getPath());
        assertEquals(Constant.WP_TYPE_IMAGE, second.getWpType());
        // without content_cat_img the thumbnail stands for the category
        assertEquals(second.getPathThumb(), second.getCategoryImage());
        assertEquals("http://127.0.0.1:8089/parrot1.png", feed.get(3).getCategoryImage());
    }
}
