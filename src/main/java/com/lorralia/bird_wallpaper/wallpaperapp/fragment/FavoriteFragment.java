/*
 * Shows the favorites stored through DatabaseHandler in a two-column grid and keeps that grid
 * current. loadData pulls every row from db.getAllData, builds a new adapter over the returned
 * list and toggles the progress and no-data views. It runs on first creation, on swipe-to-refresh
 * and whenever a local broadcast with Constant.BROADCAST_REFRESH_LIST_FAV arrives. Tapping an item
 * starts SlideImageActivity through the hosting MainActivity with request code 1. The shared
 * DatabaseManager singleton is initialised in onCreateView and closed again in onPause and
 * onDestroyView.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorralia.bird_wallpaper.wallpaperapp.R;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.MainActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.SlideImageActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.adapter.LatestAdapter;
import com.lorralia.bird_wallpaper.wallpaperapp.adapter.SpacesItemDecoration;
import com.lorralia.bird_wallpaper.wallpaperapp.config.Constant;
import com.lorralia.bird_wallpaper.wallpaperapp.entity.Content;
import com.lorralia.bird_wallpaper.wallpaperapp.util.DatabaseHandler;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {

    /**
     * loadData replaces this with a new list each time, so an earlier adapter keeps pointing at
     * the old list.
     */
    private ArrayList<Object> listWallpaper;
    private LatestAdapter adapter;
    private RecyclerView rvWallpapers;
    private MainActivity act;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View linearNoData;
    private LocalBroadcastManager localBroadcastManager;
    private DatabaseHandler db;
    private DatabaseHandler.DatabaseManager dbManager;
    private View linearProgress, linearError;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic, container, false);
        act = (MainActivity) getActivity();

        swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing and notifying the current adapter empties the grid at once; loadData
                // then builds a fresh adapter over the reloaded list.
                listWallpaper.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }
        });

        linearNoData = view.findViewById(R.id.linear_nodata);
        linearProgress = view.findViewById(R.id.linear_progress);
        linearError = view.findViewById(R.id.linear_error);
        // The list and all the views are assigned before loadData runs, because loadData touches
        // each of them.
        listWallpaper = new ArrayList<>();

        rvWallpapers = view.findViewById(R.id.rv_content);
        rvWallpapers.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        int spaceInPixels = getResources().getDimensionPixelSize(R.dimen.spacing);
        rvWallpapers.addItemDecoration(new SpacesItemDecoration(spaceInPixels));
        rvWallpapers.setHasFixedSize(true);

        db = new DatabaseHandler(getActivity());
        dbManager = DatabaseHandler.DatabaseManager.INSTANCE;
        // Initialised here, before onPause or onDestroyView can ask isDatabaseClosed or close it.
        dbManager.init(getActivity());

        loadData();
        // Registered after the first load, so the initial list comes straight from loadData and
        // not from a broadcast.
        initReceiver();
        return view;
    }

    private void setAdapterList() {
        // Passing null for both ad arguments shows favorites without the native ads that
        // LatestFragment hands to the same adapter.
        adapter = new LatestAdapter(getActivity(), listWallpaper, null, null);
        adapter.setActionClicked(new LatestAdapter.ActionLatestOnClicked() {
            @Override
            public void run(Content content, int position) {
                Intent intent = new Intent(act, SlideImageActivity.class);
                intent.putExtra(Constant.KEY_CONTENT, content);
                act.startActivityForResult(intent, 1);
            }
        });
        rvWallpapers.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        // The check comes first because onPause runs before onDestroyView and may already have
        // closed the database.
        if (dbManager.isDatabaseClosed() == false) {
            dbManager.closeDatabase();
        }
        // Registered in onCreateView, so a recreated view does not leave this one listening.
        localBroadcastManager.unregisterReceiver(mRefreshFavorites);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dbManager.isDatabaseClosed() == false) {
            dbManager.closeDatabase();
        }
    }

    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.BROADCAST_REFRESH_LIST_FAV);
        localBroadcastManager.registerReceiver(mRefreshFavorites, intentFilter);
    }

    private BroadcastReceiver mRefreshFavorites = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the whole list from the database; the intent's action and extras are not
            // read.
            loadData();
        }
    };

    private void loadData() {
        linearNoData.setVisibility(View.GONE);
        linearError.setVisibility(View.GONE);
        linearProgress.setVisibility(View.VISIBLE);
        listWallpaper.clear();
        // Takes the list that getAllData returns instead of refilling the old one, which is why
        // setAdapterList must follow.
        listWallpaper = db.getAllData();
        linearProgress.setVisibility(View.GONE);
        setAdapterList();
        swipeRefreshLayout.setRefreshing(false);
        // Only the empty case shows the no-data view; a non-empty result leaves it hidden from the
        // start of this method.
        if (listWallpaper.size() == 0) {
            linearError.setVisibility(View.GONE);
            linearNoData.setVisibility(View.VISIBLE);
        }
    }
}
