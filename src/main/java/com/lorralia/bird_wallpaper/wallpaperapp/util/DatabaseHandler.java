/*
 * Stores favourite wallpapers in one SQLite table, one row per add, each found and removed by a
 * name made of category and id. addtoFavorite writes a row. getFavRowByName and getAllData read
 * rows back through query, which builds Content objects in insertion order, and RemoveFav deletes
 * rows by name. DatabaseManager keeps a separate shared handle to the same database file.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorralia.bird_wallpaper.wallpaperapp.entity.Content;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourites, kept in SQLite under the name "category_id" that SlideImageActivity builds.
 * Each call opens the database again if it was closed, so a handler still answers after
 * DatabaseManager closes it.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "favorites.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVORITE = "favorite";
    /**
     * The columns read back, in the order query reads them by index; name is written but never
     * read back.
     */
    private static final String[] COLUMNS = {"id", "category", "path", "path_thumb", "category_image", "wp_type"};

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No key or unique constraint: adding the same wallpaper twice gives two rows, and
        // RemoveFav removes both.
        db.execSQL("CREATE TABLE " + TABLE_FAVORITE + " (name TEXT, id INTEGER, category TEXT, path TEXT,"
                + " path_thumb TEXT, category_image TEXT, wp_type INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every favourite.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITE);
        onCreate(db);
    }

    public void addtoFavorite(Content content) {
        ContentValues values = new ContentValues();
        // The lookup key: for example, category Owls and id 1 give Owls_1, and a null category
        // gives null_1.
        values.put("name", content.getCategory() + "_" + content.getId());
        values.put("id", content.getId());
        values.put("category", content.getCategory());
        values.put("path", content.getPath());
        values.put("path_thumb", content.getPathThumb());
        values.put("category_image", content.getCategoryImage());
        values.put("wp_type", content.getWpType());
        getWritableDatabase().insert(TABLE_FAVORITE, null, values);
    }

    public List<Content> getFavRowByName(String name) {
        // Exact match on the key, so the list is empty, or longer than one after repeated adds.
        return query("name = ?", new String[]{name});
    }

    public void RemoveFav(String name) {
        getWritableDatabase().delete(TABLE_FAVORITE, "name = ?", new String[]{name});
    }

    /**
     * All favourites in the order they were added.
     */
    public ArrayList<Object> getAllData() {
        return new ArrayList<Object>(query(null, null));
    }

    private List<Content> query(String selection, String[] args) {
        List<Content> list = new ArrayList<>();
        // Sorted by rowid so rows come back in the order added; the try block closes the cursor
        // even when reading fails.
        try (Cursor cursor = getWritableDatabase().query(TABLE_FAVORITE, COLUMNS, selection, args,
                null, null, "rowid")) {
            while (cursor.moveToNext()) {
                Content content = new Content();
                // Indexes 0 to 5 follow COLUMNS.
                content.setId(cursor.getInt(0));
                content.setCategory(cursor.getString(1));
                content.setPath(cursor.getString(2));
                content.setPathThumb(cursor.getString(3));
                content.setCategoryImage(cursor.getString(4));
                content.setWpType(cursor.getInt(5));
                list.add(content);
            }
        }
        return list;
    }

    /**
     * The shared handle that FavoriteFragment opens and closes with its view.
     */
    public enum DatabaseManager {
        INSTANCE;

        private SQLiteDatabase database;

        public void init(Context context) {
            // Opens through its own helper, so this handle is apart from the one each
            // DatabaseHandler opens.
            database = new DatabaseHandler(context).getWritableDatabase();
        }

        public boolean isDatabaseClosed() {
            // Counts as closed before init has run, too.
            return database == null || !database.isOpen();
        }

        public void closeDatabase() {
            database.close();
        }
    }
}
