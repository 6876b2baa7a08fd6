/*
 * Shows a progress view while AdsAssistants loads its ad configuration, then reveals the main
 * layout and opens MainActivity. runNormally starts that load and routes progress messages to a
 * text view on the UI thread. AdsAssistants calls back onConfigLoaded, which goes straight to
 * nextIntent, or first through the AdMob consent check, whose NextIntentCheck then calls
 * nextIntent. nextIntent waits 1500 ms on the main handler before opening MainActivity and
 * finishing, and onDestroy drops that pending post.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorralia.bird_wallpaper.wallpaperapp.R;
import com.lorralia.bird_wallpaper.wallpaperapp.action.DoActionMessage;
import com.lorralia.bird_wallpaper.wallpaperapp.ads.AdsAssistants;
import com.lorralia.bird_wallpaper.wallpaperapp.ads.AdsLoadListener;
import com.lorralia.bird_wallpaper.wallpaperapp.config.AdsConfig;
import com.lorralia.bird_wallpaper.wallpaperapp.config.Constant;
import com.lorralia.bird_wallpaper.wallpaperapp.config.ContentConfig;
import com.lorralia.bird_wallpaper.wallpaperapp.util.AlertDialogManager;
import com.lorralia.bird_wallpaper.wallpaperapp.util.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a splash screen when launching the app.
 */
public class SplashActivity extends AppCompatActivity implements AdsLoadListener {

    private View linearProgress;
    private View linearRoot;
    private Bundle savedInstance;
    private Button btStart;
    private TextView tvProcessMessage;
    private AdsAssistants adsAssistants;
    /**
     * Created during construction on the main thread, so posts run there and onDestroy can clear
     * them all at once.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        this.savedInstance = savedInstance;

        setContentView(R.layout.activity_splash);
        linearProgress = findViewById(R.id.linearProgress);
        linearRoot = findViewById(R.id.linearRoot);
        btStart = findViewById(R.id.btStart);
        tvProcessMessage = findViewById(R.id.tv_process_message);

        // Only the progress view shows until onConfigLoaded swaps the two.
        linearProgress.setVisibility(View.VISIBLE);
        linearRoot.setVisibility(View.GONE);

        runNormally();
    }

    /**
     * Also reached from RetryRunNormally after a delay. Each call builds a new AdsAssistants and
     * resets its session, replacing the earlier instance and its listener.
     */
    final void runNormally() {
        adsAssistants = new AdsAssistants(this);
        adsAssistants.setAdsLoadListener(this);
        adsAssistants.resetSession();
        adsAssistants.prepareAdsConfig();

        // The text update goes through runOnUiThread, so it runs on the main thread whichever
        // thread AdsAssistants reports from.
        adsAssistants.setActionPrintProcess(new DoActionMessage() {
            @Override
            public void run(final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvProcessMessage.setText(message);
                    }
                });
            }
        });
    }

    /**
     * Asks the launcher to add a home-screen icon by broadcasting the INSTALL_SHORTCUT action with
     * a shortcut Intent that relaunches this activity.
     */
    private void addShortcut() {
        //Adding shortcut for the app on Home screen
        String appName = getResources().getString(R.string.app_name);
        Intent shortcutIntent = new Intent(getApplicationContext(),
                SplashActivity.class);
        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent addIntent = new Intent();
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(getApplicationContext(),
                        R.mipmap.ic_launcher));

        addIntent.putExtra("duplicate", false);  //may it's already there so don't duplicate
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        getApplicationContext().sendBroadcast(addIntent);
    }

    @Override
    public void onConfigLoaded() {
        linearProgress.setVisibility(View.GONE);
        linearRoot.setVisibility(View.VISIBLE);

        // With AdMob chosen, the flow goes on through the consent check.
        if(adsAssistants.getActivatedAds().equals(AdsConfig.ADS_ADMOB)){
            // NextIntentCheck holds this activity and calls nextIntent when AdsAssistants runs it.
            adsAssistants.checkConsent(new NextIntentCheck(this));
        } else {
            nextIntent();
        }
    }

    /**
     * Package-private so that NextIntentCheck can call it.
     */
    final void nextIntent() {
        runActionAfterLoadAds();
    }

    private void openMainActivity() {
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
        finish();// Finish this activity to prevent from return from main view
    }

    private void runGetData() {
        FetchDataTask task = new FetchDataTask();
        task.execute("");
    }

    /**
     * Fetches the JSON text from ContentConfig.URL_FILE_DATA_JSON_ONLINE in the background;
     * MainActivity opens only when the result parses and holds the Constant.JSONARRAY_NAME array.
     */
    private class FetchDataTask extends AsyncTask<String, Void, String> {

        AlertDialogManager alert = new AlertDialogManager();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            return JsonUtils.getJSONString(ContentConfig.URL_FILE_DATA_JSON_ONLINE);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null && result.length() != 0) {
                // A parse failure is printed and leaves jsonArray null, so the splash stays open
                // with no message.
                JSONArray jsonArray = null;
                try {
                    JSONObject jsonRootObject = new JSONObject(result);
                    jsonArray = jsonRootObject.getJSONArray(Constant.JSONARRAY_NAME);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jsonArray != null) {
                    openMainActivity();
                }
            } else {
                // A null or empty reply shows a connection error dialog instead.
                alert.showAlertDialog(SplashActivity.this,
                        "Server Connection Error",
                        "May Server Under Maintaines Or Low Network",
                        false);
            }
        }
    }

    /**
     * Callback type for work that follows the consent check; NextIntentCheck implements it.
     */
    public interface ActionPostCheck {
        public void run();
    }

    private void showSplashWithThread() {
        // The start button stays hidden, since the main screen opens on its own.
        btStart.setVisibility(View.GONE);

        // handler is bound to the main thread's looper; the main screen opens after 1500 ms,
        // unless the splash is destroyed first.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                openMainActivity();
            }
        }, 1500);
    }

    private void runActionAfterLoadAds() {
        showSplashWithThread();
    }

    @Override
    protected void onDestroy() {
        // Removing every pending post keeps the delayed openMainActivity from starting
        // MainActivity after the splash is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
