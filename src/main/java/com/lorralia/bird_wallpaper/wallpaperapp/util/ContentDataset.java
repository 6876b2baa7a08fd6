package com.lorralia.bird_wallpaper.wallpaperapp.util;

import com.lorralia.bird_wallpaper.wallpaperapp.entity.Content;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The wallpapers of the last feed read, shared by the grid and the pager, and the feed's
 * categories with their images.
 */
public class ContentDataset {

    private static final ContentDataset INSTANCE = new ContentDataset();

    private final List<Content> listContents = new ArrayList<>();
    private final Map<String, String> categories = new LinkedHashMap<>();

    public static ContentDataset getInstance() {
        return INSTANCE;
    }

    public List<Content> getListContents() {
        return listContents;
    }

    /**
     * Replaces the list with the feed just parsed, so a refresh does not add it twice.
     */
    public void insertAllContent(List<Content> contents) {
        listContents.clear();
        listContents.addAll(contents);
    }

    /**
     * A category already kept keeps its first image.
     */
    public void addCategoryList(String category, String image) {
        if (!categories.containsKey(category)) {
            categories.put(category, image);
        }
    }
}
