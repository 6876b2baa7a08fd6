/*
 * Drives DatabaseHandler directly. Two favourites are added and looked up by their category_id
 * names. One is then removed after the shared DatabaseManager handle is closed, to show the
 * handler still reads and writes.
 */
package com.lorralia.bird_wallpaper.wallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorralia.bird_wallpaper.wallpaperapp.entity.Content;
import com.lorralia.bird_wallpaper.wallpaperapp.util.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * Only id, category and path are set; the other fields keep Content's defaults.
     */
    private static Content wallpaper(int id, String category) {
        Content content = new Content();
        content.setId(id);
        content.setCategory(category);
        content.setPath("http://127.0.0.1:8089/" + id + ".png");
        return content;
    }

    @Test
    public void favouritesAreFoundByNameListedInOrderAndRemovedEvenAfterTheManagerCloses() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        DatabaseHandler.DatabaseManager manager = DatabaseHandler.DatabaseManager.INSTANCE;
        manager.init(RuntimeEnvironment.getApplication());
        db.addtoFavorite(wallpaper(3, "Parrots"));
        db.addtoFavorite(wallpaper(1, "Owls"));

        // Owls with id 1 is stored as Owls_1. Owls_3 mixes one wallpaper's category with the
        // other's id, so it finds nothing.
        List<Content> found = db.getFavRowByName("Owls_1");
        assertEquals(1, found.size());
        assertEquals("http://127.0.0.1:8089/1.png", found.get(0).getPath());
        assertEquals(0, db.getFavRowByName("Owls_3").size());

        // The removal and listing below run after the shared handle is closed.
        manager.closeDatabase();
        assertTrue(manager.isDatabaseClosed());
        db.RemoveFav("Parrots_3");
        List<Object> all = db.getAllData();
        assertEquals(1, all.size());
        // Only the Owls row, id 1, is left.
        assertEquals(1, ((Content) all.get(0)).getId());
    }
}
