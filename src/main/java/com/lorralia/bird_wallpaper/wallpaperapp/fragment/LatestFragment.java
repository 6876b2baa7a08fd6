/*
 * Downloads the wallpaper catalogue as JSON, turns each entry into a Content and shows the entries
 * in a two-column grid with native ad rows mixed in. fetchData checks the network and starts
 * MyTask, which fetches the text on a background thread and parses it in onPostExecute on the main
 * thread. Parsed entries are also pushed to the ContentDataset singleton: categories one entry at
 * a time, then the whole list. The adapter is built once over listImages, and every later change
 * edits that same list in place, so notifyDataSetChanged is enough to redraw. Swipe-to-refresh
 * empties the list and repeats the fetch.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorralia.bird_wallpaper.wallpaperapp.R;
import com.lorralia.bird_wallpaper.wallpaperapp.action.ActionClickItem;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.MainActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.SlideImageActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.adapter.LatestAdapter;
import com.lorralia.bird_wallpaper.wallpaperapp.adapter.SpacesItemDecoration;
import com.lorralia.bird_wallpaper.wallpaperapp.ads.AdsAssistants;
import com.lorralia.bird_wallpaper.wallpaperapp.ads.AdsObj;
import com.lorralia.bird_wallpaper.wallpaperapp.config.Constant;
import com.lorralia.bird_wallpaper.wallpaperapp.config.ContentConfig;
import com.lorralia.bird_wallpaper.wallpaperapp.entity.Content;
import com.lorralia.bird_wallpaper.wallpaperapp.util.ContentDataset;
import com.lorralia.bird_wallpaper.wallpaperapp.util.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LatestFragment extends Fragment {

    private RecyclerView rvWallpapers;
    /**
     * Holds Content entries and, after prepareNative, inflated LinearLayout ad rows, which is why
     * the element type is Object.
     */
    private ArrayList<Object> listImages;
    private LatestAdapter adapter;
    private MainActivity act;
    private AdsAssistants adsAssistants;
    private AdsObj adsObj;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View linearProgress, linearError;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic, container, false);
        act = (MainActivity) getActivity();

        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        linearProgress = view.findViewById(R.id.linear_progress);
        linearError = view.findViewById(R.id.linear_error);
        rvWallpapers = view.findViewById(R.id.rv_content);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listImages.clear();
                adapter.notifyDataSetChanged();
                fetchData();
            }
        });

        rvWallpapers.setLayoutManager(new GridLayoutManager(act, 2));
        int spaceInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        rvWallpapers.addItemDecoration(new SpacesItemDecoration(spaceInPixels));
        rvWallpapers.setHasFixedSize(true);

        adsAssistants = new AdsAssistants(act);
        // Read before setAdapterToListview, which hands both ad objects to the adapter.
        adsObj = adsAssistants.getSessionAdsObj();

        listImages = new ArrayList<>();
        setAdapterToListview();

        fetchData();
        return view;
    }

    private void setAdapterToListview() {
        adapter = new LatestAdapter(act, listImages, adsAssistants, adsObj);
        adapter.setActionClicked(new LatestAdapter.ActionLatestOnClicked() {
            @Override
            public void run(final Content imageLatest, int position) {
                // The launch is wrapped in a callback for MainActivity.actionItemClicked, so
                // SlideImageActivity starts only when that method calls runClick.
                act.actionItemClicked(new ActionClickItem() {
                    @Override
                    public void runClick() {
                        Intent intent = new Intent(act, SlideImageActivity.class);
                        intent.putExtra(Constant.KEY_CONTENT, imageLatest);
                        act.startActivityForResult(intent, 1);
                    }
                });
            }
        });
        rvWallpapers.setAdapter(adapter);
    }

    private void prepareNative() {
        // No ad rows are added when native ads are off or when the list has at most
        // getMAX_ITEM_SHOW_LISTNATIVE entries.
        if (!adsAssistants.isShowNativeAds()) return;
        if (listImages.size() <= adsObj.getMAX_ITEM_SHOW_LISTNATIVE()) {
            return;
        }
        // Ads go in at every ITEM_PER_AD-th index, counting the ad rows already inserted, and the
        // i <= size test lets one land at the end. With 10 entries and ITEM_PER_AD 4: i=4 inserts
        // (size 11), i=8 inserts (size 12), i=12 inserts at the end (size 13), and i=16 stops. The
        // ad rows sit at indices 4, 8 and 12.
        for (int i = 0; i <= listImages.size(); i += adsObj.getITEM_PER_AD()) {
            if (i > 0) {
                LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.listcontent_item_adnative2, null);
                listImages.add(i, linearLayout);
            }
        }
        // Hides the activity's bottom ad once native rows are in the list.
        act.hideAdsBottom();
        adsAssistants.setUpAndLoadNativeExpressAds(act, rvWallpapers, listImages);
    }

    private void fetchData() {
        linearProgress.setVisibility(View.VISIBLE);
        linearError.setVisibility(View.GONE);
        // When offline, the user only gets a toast while progress and refresh stop; the error view
        // stays hidden and the list keeps whatever it held.
        if (JsonUtils.isNetworkAvailable(act)) {
            new MyTask().execute(ContentConfig.URL_FILE_DATA_JSON_ONLINE);
        } else {
            showToast("No Network Connection!!!");
            linearProgress.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void showToast(String message) {
        Toast.makeText(act, message, Toast.LENGTH_LONG).show();
    }

    private class MyTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // params[0] is the URL that fetchData passes in; the download runs off the main
            // thread.
            return JsonUtils.getJSONString(params[0]);
        }

        @Override
        protected void onPostExecute(String json) {
            super.onPostExecute(json);

            ArrayList<Content> listContent = new ArrayList<>();
            // A null or empty response shows the error view and leaves the list unchanged.
            if (json == null || json.length() == 0) {
                linearError.setVisibility(View.VISIBLE);
            } else {
                try {
                    JSONObject mainJson = new JSONObject(json);
                    JSONArray jsonArray = mainJson.getJSONArray(Constant.JSONARRAY_NAME);

                    // j runs one ahead of i, so each id is a 1-based position: the first entry
                    // gets id 1.
                    for (int i = 0, j = 1; i < jsonArray.length(); i++, j++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        String contentPath = c.getString(Constant.JSONARRAY_CONTENTPATH);

                        String thumbPath = null;
                        if (c.has(Constant.JSONARRAY_CONTENTPATH_THUMB)) {
                            thumbPath = c.getString(Constant.JSONARRAY_CONTENTPATH_THUMB);
                        }

                        // Stays 0 when no extension matches; the checks are case-sensitive, so
                        // ".JPG" also gives 0.
                        int wpType = 0;
                        if (contentPath.endsWith(".jpg") || contentPath.endsWith(".png")) {
                            wpType = Constant.WP_TYPE_IMAGE;
                        } else if (contentPath.endsWith(".gif")) {
                            wpType = Constant.WP_TYPE_GIF;
                        } else if (contentPath.endsWith(".mp4")) {
                            wpType = Constant.WP_TYPE_VIDEO;
                        }

                        // Relative paths are resolved against the wallpaper server
                        if (!contentPath.startsWith("http")) {
                            // The "http" test also accepts https. The thumbnail gets the prefix
                            // only when the content path is relative; when the content path is
                            // absolute, the thumbnail is kept as given.
                            contentPath = "https://files.example/wallp/birdwallpaper/" + contentPath;
                            if (thumbPath != null) {
                                thumbPath = "https://files.example/wallp/birdwallpaper/" + thumbPath;
                            }
                        }

                        // A missing category throws and jumps to the catch. Nothing from this
                        // download then reaches listImages, but the categories of earlier entries
                        // have already been added to ContentDataset.
                        String contentCategory = c.getString(Constant.JSONARRAY_CONTENTCATEGORY);
                        String categoryImagePath;
                        // isNull is true for a missing key or a JSON null. The category image then
                        // falls back to the thumbnail, or else to the content path, both already
                        // prefixed.
                        if (c.isNull(Constant.JSONARRAY_CONTENTCATEGORY_IMG)) {
                            if (thumbPath != null) {
                                categoryImagePath = thumbPath;
                            } else {
                                categoryImagePath = contentPath;
                            }
                        } else {
                            categoryImagePath = c.getString(Constant.JSONARRAY_CONTENTCATEGORY_IMG);
                            if (categoryImagePath != null && !categoryImagePath.startsWith("http://") && !categoryImagePath.startsWith("https://")) {
                                categoryImagePath = "https://files.example/wallp/birdwallpaper/" + categoryImagePath;
                            }
                        }

                        Content objContent = new Content();
                        objContent.setId(j);
                        objContent.setPath(contentPath);
                        objContent.setPathThumb(thumbPath);
                        // Upper-cases only the first character: "sparrow" becomes "Sparrow". An
                        // empty category stays empty.
                        objContent.setCategory(contentCategory.isEmpty() ? contentCategory : contentCategory.substring(0, 1).toUpperCase() + contentCategory.substring(1));
                        objContent.setCategoryImage(categoryImagePath);
                        objContent.setWpType(wpType);

                        ContentDataset.getInstance().addCategoryList(objContent.getCategory(), objContent.getCategoryImage());

                        listContent.add(objContent);
                    }

                    // Runs before prepareNative, so the dataset receives only Content objects and
                    // no ad rows.
                    ContentDataset.getInstance().insertAllContent(listContent);

                    // Edits the list the adapter already holds, so no new adapter is needed.
                    listImages.clear();
                    listImages.addAll(listContent);
                    prepareNative();
                    adapter.resetLastPosition();
                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The list keeps its previous contents; on a swipe refresh these are empty,
                    // since onRefresh cleared them.
                    linearError.setVisibility(View.VISIBLE);
                }
            }
            // Hides the progress and stops the refresh indicator after success, an empty download
            // and a parse failure.
            linearProgress.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
