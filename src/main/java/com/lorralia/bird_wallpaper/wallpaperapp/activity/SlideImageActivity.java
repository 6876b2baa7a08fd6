/*
 * Shows the shared content list in a swipeable full-screen pager that opens at the wallpaper
 * passed in the intent, and keeps wallpaperSelected, position and the favorite star in step with
 * the page in view. Favorite taps toggle a database row and broadcast a refresh. Share and
 * Download first pass a storage permission check and then run SaveTask, which copies the image to
 * external storage. Set-as-wallpaper runs SetWallpaperTask, which caches the image, copies it
 * under the files directory and hands the decoded bitmap to WallpaperManager. Both tasks pass
 * their input to downloadImage through fields they set just before calling it.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorralia.bird_wallpaper.wallpaperapp.R;
import com.lorralia.bird_wallpaper.wallpaperapp.action.ActionClickItem;
import com.lorralia.bird_wallpaper.wallpaperapp.config.Constant;
import com.lorralia.bird_wallpaper.wallpaperapp.entity.Content;
import com.lorralia.bird_wallpaper.wallpaperapp.util.ContentDataset;
import com.lorralia.bird_wallpaper.wallpaperapp.util.DatabaseHandler;
import com.lorralia.bird_wallpaper.wallpaperapp.util.Utils;
import com.lorralia.bird_wallpaper.wallpaperapp.view.TouchImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Displays an image in full screen
 */
public class SlideImageActivity extends BaseActivity {

    /**
     * Request code that ties the answer in onRequestPermissionsResult back to the request made by
     * runActionWithPermission.
     */
    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 10;

    public static final String KEY_POSITION_FAV = "key_position_fav";
    public static final String KEY_WALLPAPER = "key_wallapper";
    public static final String KEY_POSITION = "key_position";

    private ViewPager imageViewPager;

    /**
     * The wallpaper on the current page. It is set from the intent, then replaced on each page
     * change, and read by the favorite, share, download and wallpaper actions.
     */
    private Content wallpaperSelected;
    private List<Content> listWallpaper;
    private int position;

    private LocalBroadcastManager localBroadcastManager;

    private DatabaseHandler db;

    private ImageView ivFav;
    private int positionFav;
    /**
     * Favorite key built from category, underscore and id; for example, category "Birds" with id 7
     * gives "Birds_7". onFavoriteClicked and RemoveFav use the value set by the latest initFavIcon
     * call.
     */
    private String titleContent;

    private interface ActionGrantedPermission {
        void run();
    }

    /**
     * Held between runActionWithPermission and onRequestPermissionsResult so the pending share or
     * download can run once access is granted; labelActionNeedPermission names that action in the
     * refusal toast.
     */
    private ActionGrantedPermission actionGrantedPermission;
    private String labelActionNeedPermission;

    /**
     * Set by downloadImage to the file it writes, then read by SaveTask for the media scan and the
     * share Uri.
     */
    private File fileOutputDownload;

    /**
     * These four fields carry the source and the extra copy target into downloadImage; the tasks
     * fill them on their background thread before each call.
     */
    private String wallpaperURL;
    private String wallpaperFileName;
    private String filePathOnAssets;
    private File mainDirectory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        db = new DatabaseHandler(this);


        wallpaperSelected = getIntent().getParcelableExtra(Constant.KEY_CONTENT);
        // The pager pages over the shared dataset list; ids are 1-based in feed order, so the
        // wallpaper's place in it is its id less one.
        listWallpaper = ContentDataset.getInstance().getListContents();
        position = wallpaperSelected.getId() - 1;

        imageViewPager = findViewById(R.id.image_slider);
        ImagePagerAdapter mImagePagerAdapter = new ImagePagerAdapter();
        imageViewPager.setAdapter(mImagePagerAdapter);
        // The listener is added after this call, so onPageSelected does not fire for the start
        // page; the initFavIcon call below covers it.
        imageViewPager.setCurrentItem(position);

        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SlideImageActivity.this.position = position;
                // Keeps wallpaperSelected in step with the visible page so the action buttons act
                // on it, then refreshes the star for that wallpaper.
                wallpaperSelected = listWallpaper.get(position);
                initFavIcon();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // ivFav must be looked up before initFavIcon, which sets its image.
        ivFav = findViewById(R.id.iv_fav);

        initFavIcon();

    }

    private void initFavIcon() {

        titleContent = wallpaperSelected.getCategory() +"_"+ wallpaperSelected.getId();
        // The star shows filled only when the first row returned for the key has that same key.
        // With no rows it shows the outline star, and with a non-matching row the icon is left as
        // it was.
        List<Content> temp = db.getFavRowByName(titleContent);
        if (temp.size() == 0) {
            ivFav.setImageResource(R.drawable.icon_star);
            ivFav.setColorFilter(ContextCompat.getColor(SlideImageActivity.this, android.R.color.white),
                    PorterDuff.Mode.SRC_IN);
        } else {
            if ((temp.get(0).getCategory() +"_"+ temp.get(0).getId()).equals(titleContent)) {
                ivFav.setImageResource(R.drawable.icon_star_fill);
                ivFav.setColorFilter(ContextCompat.getColor(SlideImageActivity.this, android.R.color.white),
                        PorterDuff.Mode.SRC_IN);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Saves the wallpaper as Download does, then shares the saved file through a chooser.
     */
    public void onShareClicked(View v) {
        // Stored before the permission check so a refusal toast can name the share action.
        labelActionNeedPermission = getString(R.string.share_image);

        runActionWithPermission(new ActionGrantedPermission() {
            @Override
            public void run() {
                // SaveTask with share set to true saves to external storage and then opens a
                // chooser.
                new SaveTask(SlideImageActivity.this, true).execute(getClearPath());
            }
        });
    }

    public void onFavoriteClicked(View v) {
        // Toggles the favorite with the same key test as initFavIcon. The refresh broadcast goes
        // out on every tap so favorite lists can reload.
        List<Content> temp = db.getFavRowByName(titleContent);
        if (temp.size() == 0) {
            addtoFav();
        } else {
            if ((temp.get(0).getCategory() +"_"+ temp.get(0).getId()).equals(titleContent))
                RemoveFav();
        }
        localBroadcastManager.sendBroadcast(new Intent(Constant.BROADCAST_REFRESH_LIST_FAV));
    }

    // add favorite to database
    private void addtoFav() {
        // Stores the whole Content object, while RemoveFav deletes by the titleContent key.
        db.addtoFavorite(wallpaperSelected);
        Toast.makeText(getApplicationContext(), "Added to Favorite", Toast.LENGTH_SHORT)
                .show();
        ivFav.setImageResource(R.drawable.icon_star_fill);
    }

    // remove favorite from database
    private void RemoveFav() {
        db.RemoveFav(titleContent);
        Toast.makeText(getApplicationContext(), "Removed from Favorite", Toast.LENGTH_SHORT)
                .show();
        ivFav.setImageResource(R.drawable.icon_star);
    }

    public void onDownloadClicked(View v) {
        labelActionNeedPermission = getString(R.string.download);

        runActionWithPermission(new ActionGrantedPermission() {
            @Override
            public void run() {
                // With share set to false, SaveTask only saves the image and reports the outcome
                // in a toast.
                new SaveTask(SlideImageActivity.this, false).execute(getClearPath());
            }
        });

    }

    private String getClearPath() {
        return wallpaperSelected.getPath();
    }

    public void onSetAsWallpaperClicked(View v) {
        // Skips the storage permission check; this path writes only under the cache and files
        // directories.
        actionItemClicked(new ActionClickItem() {
            @Override
            public void runClick() {
                new SetWallpaperTask().execute(getClearPath());
            }
        });
    }

    private void runActionWithPermission(ActionGrantedPermission actionGrantedPermission) {
        this.actionGrantedPermission = actionGrantedPermission;
        // Check if we have read permission; write permission is requested otherwise
        int permission = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The pending action runs at once when the read permission is held; otherwise it waits for
        // onRequestPermissionsResult.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_EXTERNAL_STORAGE);
        } else {
            this.actionGrantedPermission.run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Answers carrying other request codes are ignored.
        if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Runs the action stored by the latest runActionWithPermission call.
                actionGrantedPermission.run();
            } else {
                // tell to user we need to confirm for storage on phone
                Toast.makeText(this, "Application need granted permission for " + labelActionNeedPermission,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Copies the selected wallpaper from the web or from the assets to a file.
     *
     * @param toSdcard True if you want it to save on sdcard.
     * @return True if download was successful, false otherwise
     */
    private boolean downloadImage(boolean toSdcard) {
        InputStream wallpaperInputStream = null;
        HttpURLConnection con = null;
        OutputStream output = null;
        String pathFile = null;
        File outputFolderFile = null;
        File outputFile = null;
        try {
            // HTTP and HTTPS paths are streamed over a connection and named after the URL path;
            // any other path is read from the app's assets.
            if (wallpaperURL.startsWith("http://") || wallpaperURL.startsWith("https://")) {
                URL wallpaperSrc = new URL(wallpaperURL);
                con = (HttpURLConnection) wallpaperSrc.openConnection();
                con.setDoInput(true);
                con.connect();
                wallpaperInputStream = con.getInputStream();
                pathFile = wallpaperSrc.getPath();
            } else {
                // Removes Constant.PATH_ASSET from the path to get the asset name; the field is
                // filled only while it is null.
                if (filePathOnAssets == null)
                    filePathOnAssets = wallpaperURL.replace(Constant.PATH_ASSET, "");
                wallpaperInputStream = getAssets().open(filePathOnAssets);
                // The leading slash gives pathFile the same shape as a URL path, so the getName
                // call below works for both sources.
                pathFile = "/" + filePathOnAssets;
            }

            // External storage keeps the wallpaper's own file name. The cache branch writes under
            // the cache directory in a folder named after the app, and deletes any earlier file of
            // the same name first.
            if (toSdcard) {
                // get main storage external
                outputFile = prepareImageFile();
            } else {// save to caches
                String app = getResources().getString(R.string.app_name);
                outputFolderFile = new File(getCacheDir() + "/" + app);
                outputFolderFile.mkdirs();
                // In the cache branch, video wallpapers are always written under the fixed name
                // video_wp.mp4.
                if (wallpaperSelected.getWpType() == Constant.WP_TYPE_VIDEO) {
                    pathFile = "video_wp.mp4";
                }
                String fileName = new File(pathFile).getName();
                // Any "%2" in the name is dropped before the file is created.
                outputFile = new File(outputFolderFile, fileName.replace("%2", ""));
                if (outputFile.exists()) {
                    outputFile.delete();
                    outputFile = new File(outputFolderFile, fileName.replace("%2", ""));
                }
            }

            // Recorded before writing so callers can find the file after a true result.
            fileOutputDownload = outputFile;
            output = new FileOutputStream(fileOutputDownload);

            int read;
            // Copies in 4096-byte chunks until read returns -1 at the end of the stream.
            byte[] bytes = new byte[1024 * 4];

            while ((read = wallpaperInputStream.read(bytes)) != -1) {
                output.write(bytes, 0, read);
            }

            // when saving to caches, video files are not copied further

            if (!toSdcard && (wallpaperSelected.getWpType() != Constant.WP_TYPE_VIDEO)) {
                // nomedia for hidded another file on folder caches
                Utils.createFile("", outputFolderFile, ".nomedia");
                // Copies the cached file's bytes to mainDirectory under wallpaperFileName, which
                // is the file SetWallpaperTask decodes. This needs both fields set, and
                // SetWallpaperTask sets them before calling with false.
                Utils.createFile(
                        Utils.streamToBytes(new BufferedInputStream(new FileInputStream(fileOutputDownload))),
                        mainDirectory,
                        wallpaperFileName);
            }

            // Only a full copy returns true. A bad URL or any IOException is printed and falls
            // through to false, while other exceptions propagate after the finally block.
            return true;
        } catch (MalformedURLException e) {
            System.out.println("xxx downloadImage: " + e.getMessage());
        } catch (IOException e) {
            System.out.println("xxx downloadImage IOException: " + e.getMessage());
        } finally {
            // Close failures are swallowed so they cannot change the method's result. A network
            // stream has no mark to reset to, and its reset would throw before the close.
            if (wallpaperInputStream != null) {
                try {
                    if (wallpaperInputStream.markSupported())
                        wallpaperInputStream.reset();
                    wallpaperInputStream.close();
                } catch (IOException e) {
                }
            }
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
            // Only the HTTP branch opens a connection; the assets branch leaves con null.
            if (con != null) {
                con.disconnect();
            }
        }
        return false;
    }

    /**
     * Uses the text after the last slash of the wallpaper path as the file name; for example, a
     * path ending in /img/owl.jpg gives owl.jpg. The file goes in a folder named after the app at
     * the external storage root, and mkdirs creates that folder if it is missing.
     */
    private File prepareImageFile() {
        // get main storage external
        String pathReal = wallpaperSelected.getPath();
        String fileName = pathReal;
        if (pathReal.contains("/")) {
            fileName = pathReal.substring(pathReal.lastIndexOf('/') + 1);
        }

        File sdcard = Environment.getExternalStorageDirectory();
        File pictures = new File(sdcard.getAbsolutePath() + "/" + getString(R.string.app_name) + "/");
        pictures.mkdirs();
        return new File(pictures, fileName);
    }

    @Override
    public int contentXmlLayout() {
        return R.layout.activity_full_image_slider;
    }

    /**
     * Builds one page per list item on demand. Each page's root view is also its key object, which
     * isViewFromObject compares.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        public ImagePagerAdapter() {
            inflater = getLayoutInflater();
        }

        @Override
        public int getCount() {
            // Reads the shared list on each call, so the page count follows that list's current
            // size.
            return listWallpaper.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view.equals(object);
        }

        @Override
        public Object instantiateItem(final ViewGroup view, final int position) {

            Log.d(SlideImageActivity.class.getName(), "instantiateItem = " + position);
            View imageLayout = inflater.inflate(R.layout.item_image_slider, view, false);

            final TouchImageView imageView = imageLayout.findViewById(R.id.image);
            final View loadingView = imageLayout.findViewById(R.id.loading);

            Content wallpaperSelected = listWallpaper.get(position);
            String newImage = wallpaperSelected.getPath();
            // Spaces become %20 so that Picasso receives a loadable URL.
            newImage = newImage.replace(" ", "%20");

            Picasso.with(SlideImageActivity.this)
                    .load(newImage)
                    .placeholder(R.drawable.placeholder)
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            loadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            loadingView.setVisibility(View.GONE);
                        }
                    });

            // The view is added at index 0 and returned, so destroyItem later removes that same
            // view.
            view.addView(imageLayout, 0);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Runs downloadImage(true) off the UI thread behind a non-cancelable progress dialog; share
     * chooses between opening a chooser and showing a toast.
     */
    public class SaveTask extends AsyncTask<String, String, Boolean> {

        private ProgressDialog pDialog;
        private Context context;
        private boolean share;


        public SaveTask(Context context, boolean share) {
            this.context = context;
            this.share = share;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setMessage(getString(R.string.download_image));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Sets the shared source field before downloadImage reads it.
            wallpaperURL = params[0];
            boolean result = downloadImage(true);
            if (result) {
                // Has the media scanner index the new file so that it appears in gallery apps; the
                // scan callback does nothing.
                MediaScannerConnection.scanFile(SlideImageActivity.this,
                        new String[]{fileOutputDownload.getAbsolutePath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            pDialog.dismiss();
            // Success with share sends the saved file, success alone shows a saved toast, and
            // failure shows the error toast.
            if (isSuccess && share) {
                // A content Uri, since a file Uri may not leave the app from Android 7 on.
                Uri uri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", fileOutputDownload);
                // The read grant lets the chosen app open the content Uri.
                Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.share_image)));
            } else if (isSuccess) {
                String messageOk = getString(R.string.image_save_success) + " " + getString(R.string.app_name) + " folder";
                Toast.makeText(SlideImageActivity.this, messageOk, Toast.LENGTH_SHORT).show();
            } else {
                // other opsi download failed
                Toast.makeText(SlideImageActivity.this, getString(R.string.download_error), Toast.LENGTH_SHORT).show();

            }
        }

    }

    /**
     * Fetches the selected wallpaper into the caches on a background thread, copies it to
     * mainDirectory and makes that copy the device's wallpaper.
     */
    private class SetWallpaperTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            wallpaperURL = params[0];
            // These two fields send the extra copy to a file named wallpaper in the files
            // directory, which is the file decoded below.
            mainDirectory = getFilesDir();
            wallpaperFileName = "wallpaper";
            if (!downloadImage(false)) {
                return false;
            }
            try {
                // Decodes the copy in the files directory, not the cached file, and sets it as the
                // wallpaper; an IOException from setBitmap reports failure.
                WallpaperManager.getInstance(SlideImageActivity.this).setBitmap(
                        BitmapFactory.decodeFile(new File(mainDirectory, wallpaperFileName).getPath()));
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // Runs on the UI thread, so the toast can be shown directly.
            Toast.makeText(SlideImageActivity.this,
                    getString(isSuccess ? R.string.wallpaper_set_success : R.string.wallpaper_set_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
