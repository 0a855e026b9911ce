package com.st.vanbardriver.Utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * The alerts the screens show: an error popup with OK, and a progress dialog while a request runs.
 */
public class AlertMessage {
    private ProgressDialog progress;

    public void showErrorPopup(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    public void showCommonDialog(Context context) {
        progress = ProgressDialog.show(context, null, "Please wait...", true, false);
    }

    /**
     * Dismisses the progress dialog; does nothing when none is showing.
     */
    public void cancelDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        progress = null;
    }
}
