package com.lorralia.bird_wallpaper.wallpaperapp.config;

public class ContentConfig {

    public static final int ANIMATION_LIST = 1;

    public static final int FILE_DATA_JSON_OFFLINE = 1, FILE_DATA_JSON_ONLINE = 2;
    public static final int FILE_DATA_JSON_TYPE = FILE_DATA_JSON_ONLINE;

    public static String FILE_JSON_NAME = "yourwallpapers.json";

    /**
     * Built once at class initialisation. Later changes to the non-final FILE_JSON_NAME do not
     * change this URL. The system property "content.host" replaces the host, so that runs and
     * tests can point it at this machine.
     */
    public static final String URL_HOSTING = System.getProperty("content.host", "https://content.example/wallp/birdwallpaper/"),
            URL_FILE_DATA_JSON_ONLINE = URL_HOSTING + FILE_JSON_NAME;
}
