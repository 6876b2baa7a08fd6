/*
 * Shows the bundled privacy policy page in a WebView, and inherits the banner setup and back-view
 * handling from BaseActivity.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lorralia.bird_wallpaper.wallpaperapp.R;
import com.lorralia.bird_wallpaper.wallpaperapp.config.Constant;

public class PrivacyPolicyActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Webview
        webView = findViewById(R.id.webview);
        // The page path is Constant.PATH_ASSET followed by privacypolicy.html; the layout must
        // contain the webview id.
        webView.loadUrl(Constant.PATH_ASSET + "privacypolicy.html");
    }

    @Override
    public int contentXmlLayout() {
        return R.layout.activity_privacypolicy;
    }

}
