/*
 * Home screen with two pages, latest and favorites, shown in a ViewPager, plus a pair of custom
 * tab views and a navigation drawer. It sets isMainActivity before the base onCreate so that the
 * base class can start the StartApp SDK here, then wires up the pager and the drawer. Tab taps and
 * page swipes both update currentPagePositon and recolor the tabs, so the highlighted tab matches
 * the visible page. The back button and the drawer's exit item both lead to an exit dialog, whose
 * buttons open the store listing or finish the activity.
 */
package com.lorralia.bird_wallpaper.wallpaperapp.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.lorralia.bird_wallpaper.wallpaperapp.R;
import com.lorralia.bird_wallpaper.wallpaperapp.adapter.SectionsPagerAdapter;
import com.lorralia.bird_wallpaper.wallpaperapp.fragment.FavoriteFragment;
import com.lorralia.bird_wallpaper.wallpaperapp.fragment.LatestFragment;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends BaseActivity {

    private ViewPager viewPager;
    /**
     * Each tab container must hold tv_tab and iv_tab children, which setTabColor recolors.
     */
    private View linearTab1, linearTab2;
    /**
     * Index of the visible page, 0 for latest and 1 for favorites; the default of 0 matches
     * setCurrentItem(0).
     */
    private int currentPagePositon;
    /**
     * Values for setTabColor's state parameter; any other value leaves the tab unchanged.
     */
    private final int TAB_STATE_CLICKED = 1;
    private final int TAB_STATE_UNCLICKED = 2;
    /**
     * Non-null while an exit started from the drawer is in progress; cleared when the exit dialog
     * is dismissed.
     */
    private ProgressDialog progressDialog;
    private DrawerLayout drawer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, which reads this flag while setting up ads.
        isMainActivity = true;
        super.onCreate(savedInstanceState);
        // initComponent runs before initNavigationMenu sets drawer. The menu icon's listener reads
        // drawer only when tapped, by which time it is set.
        initComponent();
        initNavigationMenu();
    }

    private void initComponent() {
        viewPager = findViewById(R.id.view_pager);

        ImageView ivMenu = findViewById(R.id.iv_menu);
        ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Fragments are added in page order, so index 0 is latest and index 1 is favorites,
        // matching the tab indexes used below.
        adapter.addFragment(new LatestFragment(), getString(R.string.tab_latest));
        adapter.addFragment(new FavoriteFragment(), getString(R.string.tab_my_favorites));

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        linearTab1 = findViewById(R.id.linear_tab1);
        linearTab1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps on the tab already shown are ignored. Otherwise the page, colors and
                // position are updated directly, and the onPageSelected fired by setCurrentItem
                // applies the same state again.
                if (currentPagePositon != 0) {
                    viewPager.setCurrentItem(0);
                    setTabColor(linearTab1, TAB_STATE_CLICKED);
                    setTabColor(linearTab2, TAB_STATE_UNCLICKED);
                    currentPagePositon = 0;
                }
            }
        });
        linearTab2 = findViewById(R.id.linear_tab2);
        linearTab2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (currentPagePositon != 1) {
                    viewPager.setCurrentItem(1);
                    setTabColor(linearTab2, TAB_STATE_CLICKED);
                    setTabColor(linearTab1, TAB_STATE_UNCLICKED);
                    currentPagePositon = 1;
                }
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Handles swipes as well as tab taps. Any position other than 0 highlights the
                // second tab, which assumes exactly two pages.
                currentPagePositon = position;
                if (position == 0) {
                    setTabColor(linearTab1, TAB_STATE_CLICKED);
                    setTabColor(linearTab2, TAB_STATE_UNCLICKED);
                } else {
                    setTabColor(linearTab2, TAB_STATE_CLICKED);
                    setTabColor(linearTab1, TAB_STATE_UNCLICKED);
                }
                bindBlurView();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        bindBlurView();
    }

    /**
     * A selected tab turns white and an unselected one grey_600. SRC_IN keeps the icon's shape but
     * paints it entirely in the tint color.
     */
    private void setTabColor(View container, int state) {
        TextView tv = container.findViewById(R.id.tv_tab);
        ImageView iv = container.findViewById(R.id.iv_tab);
        if (state == TAB_STATE_CLICKED) {
            tv.setTextColor(getResources().getColor(android.R.color.white));
            iv.setColorFilter(ContextCompat.getColor(this, android.R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        } else if (state == TAB_STATE_UNCLICKED) {
            tv.setTextColor(getResources().getColor(R.color.grey_600));
            iv.setColorFilter(ContextCompat.getColor(this, R.color.grey_600), android.graphics.PorterDuff.Mode.SRC_IN);
        }
    }

    public void bindBlurView() {
    }


    /**
     * Inflated by BaseActivity.onCreate; it must contain view_pager, both tab views, iv_menu,
     * nav_view and drawer_layout.
     */
    @Override
    public int contentXmlLayout() {
        return R.layout.activity_main;
    }

    private void initNavigationMenu() {
        NavigationView nav_view_menu = findViewById(R.id.nav_view);
        drawer = findViewById(R.id.drawer_layout);

        nav_view_menu.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Each branch starts one action, and the drawer closes after any item, including
                // ids not listed here.
                switch (item.getItemId()) {
                    case R.id.nav_moreapps:
                        String url = getString(R.string.more_app);
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                        break;

                    case R.id.nav_rateapp:
                        String appPackageName = getPackageName();
                        // Tries the Play Store app through a market: URI first; if no activity can
                        // handle it, the store web page opens instead.
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        break;

                    case R.id.nav_privacypolicy:
                        Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
                        startActivity(intent);
                        break;

                    case R.id.nav_exit:
                        // The exit item goes through prepareDialogExit and so also shows a
                        // progress dialog, unlike the back button, which opens the exit dialog
                        // directly.
                        prepareDialogExit();
                        break;
                }

                drawer.closeDrawers();
                // Returning false leaves the tapped item unmarked as selected in the drawer.
                return false;
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; each press builds and shows a new exit dialog,
        // without the progress dialog.
        showDialogExit();
    }

    /**
     * Creates the progress dialog and opens the exit dialog. While progressDialog is set, until
     * the exit dialog is dismissed, later calls only show a toast.
     */
    protected void prepareDialogExit() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Process exit. Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();


            showDialogExit();
        } else {
            Toast.makeText(this, "Please Wait. Process to exit", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a new dialog on every call; the dialog_rate layout must provide linearAds, feedback
     * and moreapp views.
     */
    protected void showDialogExit() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_rate);
        dialog.setTitle(getResources().getString(R.string.app_name));
        // The exit progress from the drawer ends with this dialog, whether it exits or is closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });

        LinearLayout linearAds = dialog.findViewById(R.id.linearAds);
        // The dialog's own ad slot is hidden, so no banner appears inside it.
        linearAds.setVisibility(View.GONE);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Starts from the window's current attributes and changes only the size and gravity: full
        // width, height fitted to content, centered.
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        // The ids do not match the roles: the feedback button exits and the moreapp button opens
        // the rating page.
        Button mExit = dialog.findViewById(R.id.feedback);
        Button mRateApp = dialog.findViewById(R.id.moreapp);


        mRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });

        mExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the listener above, which also closes and clears any progress
                // dialog from a drawer exit.
                dialog.dismiss();
                MainActivity.this.finish();
            }
        });

        dialog.show();
    }
}
