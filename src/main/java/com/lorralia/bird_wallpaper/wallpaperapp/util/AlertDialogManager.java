package com.lorralia.bird_wallpaper.wallpaperapp.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows a message dialog with one button that closes it.
 */
public class AlertDialogManager {

    /**
     * The status picks the icon: true for information, false for a warning.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(status ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
