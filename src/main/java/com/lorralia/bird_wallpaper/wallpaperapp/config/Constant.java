/*
 * Shared string keys and integer codes: the JSONARRAY_ strings name JSON arrays and fields, the
 * KEY_ strings are further keys, and the ints hold filter modes, wallpaper types, a delay and a
 * permission request code. Most fields are public static but not final, so any code can reassign
 * them at runtime; only the last five are constants.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.config;

public class Constant {
    public static String JSONARRAY_NAME = "alllistcontent";
    public static String JSONARRAY_CONTENTIMAGE = "content_image";
    public static String JSONARRAY_CONTENTNAME = "content_title",
            JSONARRAY_CONTENTCATEGORY = "content_category",
            JSONARRAY_CONTENTCATEGORY_IMG = "content_cat_img",
            JSONARRAY_CONTENTPATH = "content_url",
            JSONARRAY_CONTENTPATH_THUMB = "content_url_thumb",
            JSONARRAY_CONTENTTYPE = "content_type",
            JSONARRAY_ADSNAME = "adsonlineconfig";
    public static String CONTENTTYPE_ARTICLE = "article";

    public static String KEY_LIST_ALLCONTENT = "list_allcontent",
            KEY_CONTENT_TITLE = "content_title",
            KEY_CONTENT_CATEGORY = "content_category",
            KEY_CONTENT_PATH = "content_path",
            KEY_CONTENT_TYPE = "content_type",
            KEY_TITLE_CATEGORY = "title_category";
    public static int MODE_FILTER_NOQUERY = 1;
    public static int MODE_FILTER_ANYQUERY = 2;
    public static int WP_TYPE_IMAGE = 1, WP_TYPE_GIF = 2, WP_TYPE_VIDEO = 3;

    public static final String KEY_CONTENT = "key_content";

    public static final int DELAY_SET_WALLPAPER = 2000;


    public static final int PERMISSION_REQUEST_WRITE_EXTERNAL = 1;

    /**
     * Android's URI prefix for files in the app's assets folder; appending a relative asset path
     * gives a loadable URI.
     */
    public static final String PATH_ASSET = "file:///android_asset/";

    public static final String BROADCAST_REFRESH_LIST_FAV = "refresh_list_fav";
}
