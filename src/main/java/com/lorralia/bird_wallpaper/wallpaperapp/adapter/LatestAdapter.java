/*
 * Feeds a RecyclerView from one List<Object> that mixes Content wallpapers with ready-made
 * LinearLayout ad views. getItemViewType picks the kind of each slot from its position and the ad
 * settings. onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the list
 * entry to that kind, so the list must hold a LinearLayout at every position chosen for an ad. A
 * position animates only the first time it is reached. The first scroll switches the value passed
 * to ItemAnimation from the item's position to -1.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorralia.bird_wallpaper.wallpaperapp.R;
import com.lorralia.bird_wallpaper.wallpaperapp.ads.AdsAssistants;
import com.lorralia.bird_wallpaper.wallpaperapp.ads.AdsObj;
import com.lorralia.bird_wallpaper.wallpaperapp.config.ContentConfig;
import com.lorralia.bird_wallpaper.wallpaperapp.entity.Content;
import com.lorralia.bird_wallpaper.wallpaperapp.util.ContentDataset;
import com.lorralia.bird_wallpaper.wallpaperapp.util.ItemAnimation;

import java.util.List;

public class LatestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    private Activity act;
    private ActionLatestOnClicked actionClicked;
    private List<Object> listImages;
    private AdsAssistants adsAssistants;
    private AdsObj adsObj;

    public LatestAdapter(Activity act, List<Object> listImages, AdsAssistants adsAssistants, AdsObj adsObj) {
        this.act = act;
        this.listImages = listImages;
        this.adsAssistants = adsAssistants;
        this.adsObj = adsObj;
    }

    /**
     * Highest position animated so far; -1 means none, so position 0 animates on its first bind.
     */
    private int lastPosition = -1;

    /**
     * Makes every position animate again on its next bind.
     */
    public void resetLastPosition(){
        lastPosition = -1;
    }

    public void setActionClicked(ActionLatestOnClicked actionClicked) {
        this.actionClicked = actionClicked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any unknown view type gets the ad container, because default shares the ad case.
        switch (viewType) {
            case NATIVE_EXPRESS_AD_VIEW_TYPE:
            default:
                View menuItemLayoutView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.native_ad_container, parent, false);
                return new UnifiedNativeAdViewHolder(menuItemLayoutView);
            case MENU_ITEM_VIEW_TYPE:
                View gridLayoutView = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.layout_item_wallpaper2, parent, false);
                return new WallpaperHolder(gridLayoutView);
        }

    }

    /**
     * True until the first scroll state change. While it is true, setAnimation passes each item's
     * position to ItemAnimation, and afterwards it passes -1.
     */
    private boolean on_attach = true;
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any scroll state change, including the first drag, ends the initial phase.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                on_attach = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        super.onAttachedToRecyclerView(recyclerView);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == MENU_ITEM_VIEW_TYPE) {
            WallpaperHolder wpholder = (WallpaperHolder) holder;
            Content data = (Content) listImages.get(position);
            wpholder.bind(data);

            setAnimation(holder.itemView, position);
        } else {
            UnifiedNativeAdViewHolder nativeHolder = (UnifiedNativeAdViewHolder) holder;
            LinearLayout adView = (LinearLayout) listImages.get(position);
            ViewGroup adCardView = (ViewGroup) nativeHolder.itemView;
            // A recycled container may still hold the ad from an earlier position, so it is
            // emptied first.
            if (adCardView.getChildCount() > 0) {
                adCardView.removeAllViews();
            }
            // A view can have only one parent, so without detaching it from its old container
            // addView would throw IllegalStateException.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adCardView.addView(adView);

            setAnimation(nativeHolder.itemView, position);
        }
    }

    @Override
    public int getItemCount() {
        return listImages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Ads appear only when both ad objects exist, native ads are enabled and the shared
        // ContentDataset (not listImages) holds more than MAX_ITEM_SHOW_LISTNATIVE items. Then
        // every non-zero multiple of ITEM_PER_AD is an ad slot: with 8, positions 8 and 16 are ads
        // and 0 to 7 are wallpapers. ITEM_PER_AD must be non-zero, since the modulo would throw.
        if (adsAssistants != null && adsObj != null) {
            if (adsAssistants.isShowNativeAds()) {
                if(ContentDataset.getInstance().getListContents().size() > adsObj.getMAX_ITEM_SHOW_LISTNATIVE()){
                    // Position 0 needs its own case because 0 % n is 0, which would otherwise make
                    // it an ad slot.
                    if(position == 0){
                        return MENU_ITEM_VIEW_TYPE;
                    } else if(position % adsObj.getITEM_PER_AD() == 0){
                        return NATIVE_EXPRESS_AD_VIEW_TYPE;
                    } else {
                        return MENU_ITEM_VIEW_TYPE;
                    }
                } else {
                    return MENU_ITEM_VIEW_TYPE;
                }
            } else {
                return MENU_ITEM_VIEW_TYPE;
            }
        } else {
            return MENU_ITEM_VIEW_TYPE;
        }

    }


    private class WallpaperHolder extends RecyclerView.ViewHolder {
        private ImageView ivWallpaper;

        public WallpaperHolder(View itemView) {
            super(itemView);
            ivWallpaper = itemView.findViewById(R.id.iv_wallpaper);
        }
        public void bind(final Content data) {
            ivWallpaper.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(act)
                    .load(data.getPathThumb())
                    .centerCrop()
                    .into(ivWallpaper);

            // getAdapterPosition is read at click time, so the reported position stays current if
            // items shift after binding. With no listener set, the click does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionClicked != null) {
                        actionClicked.run(data, getAdapterPosition());
                    }
                }
            });
        }
    }


    public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

        UnifiedNativeAdViewHolder(View view) {
            super(view);
        }
    }

    public interface ActionLatestOnClicked {
        void run(Content data, int position);
    }

    private void setAnimation(View itemView, int position) {
            // Only forward progress animates: with lastPosition 5, rebinding 3 while scrolling
            // back up does nothing, and binding 6 animates and moves the mark to 6.
            if (position > lastPosition) {
                ItemAnimation.animate(itemView, on_attach ? position : -1, animation_type);
                lastPosition = position;
            }

    }
    private int animation_type = ContentConfig.ANIMATION_LIST;

}
