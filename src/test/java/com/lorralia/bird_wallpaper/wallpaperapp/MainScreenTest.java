/*
 * Robolectric tests of MainActivity's tabs, navigation drawer and exit dialog, each run on a fresh
 * activity from AppLaunch.launchMain. Drawer items are fired through the menu rather than by
 * tapping views. Started screens are read from the activity shadow's queue of started intents, and
 * dialogs are found through ShadowDialog, which records every dialog shown during the test.
 */
package com.lorralia.bird_wallpaper.wallpaperapp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.MainActivity;
import com.lorralia.bird_wallpaper.wallpaperapp.activity.PrivacyPolicyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * The tabs, the drawer and the exit dialog of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity main;

    @Before
    public void launch() throws Exception {
        main = AppLaunch.launchMain();
    }

    private int tabTextColor(int tab) {
        // Each tab id names a container, and the colour checked is that of the tv_tab text inside
        // it.
        return ((TextView) main.findViewById(tab).findViewById(R.id.tv_tab)).getCurrentTextColor();
    }

    private Intent chooseInDrawer(int item) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Runs the item's action as a selection would, with flags 0, without the drawer having to
        // be open.
        menu.performIdentifierAction(item, 0);
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only what
        // started since the last call, or null if nothing did.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void tabsSwitchPagesAndColoursAndSwipesKeepThemInStep() {
        int white = main.getColor(R.color.white);
        int grey = main.getColor(R.color.grey_600);
        ViewPager pager = main.findViewById(R.id.view_pager);

        main.findViewById(R.id.linear_tab2).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(white, tabTextColor(R.id.linear_tab2));
        assertEquals(grey, tabTextColor(R.id.linear_tab1));

        // Changing the page from code, as a finished swipe does, must recolour the tabs too, so
        // the activity has to follow page changes and not only tab clicks.
        pager.setCurrentItem(0);
        assertEquals(white, tabTextColor(R.id.linear_tab1));
        assertEquals(grey, tabTextColor(R.id.linear_tab2));
    }

    @Test
    public void drawerOpensAndItsItemsStartTheirScreens() throws Exception {
        main.findViewById(R.id.iv_menu).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // Robolectric draws no frames: this call stands for the last frame of the slide.
        drawer.computeScroll();
        shadowOf(getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The more-apps item opens a link whose data is the more_app string resource, so the
        // expected value follows that resource.
        assertEquals(main.getString(R.string.more_app), chooseInDrawer(R.id.nav_moreapps).getDataString());
        assertEquals("market://details?id=com.lorralia.bird_wallpaper.wallpaperapp",
                chooseInDrawer(R.id.nav_rateapp).getDataString());

        Intent privacy = chooseInDrawer(R.id.nav_privacypolicy);
        // The policy screen is built from the very intent the drawer started, so anything that
        // intent carries reaches the activity.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        assertEquals("file:///android_asset/privacypolicy.html",
                shadowOf((WebView) policy.findViewById(R.id.webview)).getLastLoadedUrl());
        // Reads the bundled asset directly to check that the loaded page holds the policy text.
        assertTrue(new String(policy.getAssets().open("privacypolicy.html").readAllBytes()).contains("Privacy policy"));
    }

    @Test
    public void backShowsTheExitDialogWhoseButtonsExitOrRate() {
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // In this dialog the moreapp button opens the store page and the feedback button finishes
        // the activity.
        dialog.findViewById(R.id.moreapp).performClick();
        assertEquals("market://details?id=com.lorralia.bird_wallpaper.wallpaperapp",
                shadowOf(main).getNextStartedActivity().getDataString());

        dialog.findViewById(R.id.feedback).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitInTheDrawerShowsTheExitDialogAndClosingItEndsTheWait() {
        chooseInDrawer(R.id.nav_exit);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Choosing exit shows two dialogs: the exit dialog last and the wait dialog just before
        // it. This index picks the wait dialog.
        Dialog wait = shown.get(shown.size() - 2);
        assertTrue(wait.isShowing());
        // Cancelling the exit dialog must also dismiss the wait dialog, once the looper has run.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(getMainLooper()).idle();
        assertFalse(wait.isShowing());

        chooseInDrawer(R.id.nav_exit);
        View exit = ShadowDialog.getLatestDialog().findViewById(R.id.feedback);
        exit.performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
        // getShownDialogs also lists dialogs already dismissed, so this checks that none of them
        // is still open.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing));
    }
}
