/*
 * Builds the update download dialog, keeping at most one open in a static field.
 * showProgressDialog closes any earlier one, fills the layout's texts and buttons, and returns the
 * views the caller changes while the download runs; dismissProgressDialog closes and forgets it.
 */
package com.pelvirel.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelvirel.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The download progress dialog of the version update.
 */
public class DialogHelper {
    /**
     * Static, so it outlives the Activity that opened it until dismissProgressDialog clears it.
     */
    private static Dialog progressDialog;

    /**
     * Shows the dialog and hands back its views under "title", "msgContent", "btnP" and
     * "progressBar", for the caller to update; null when the Activity is gone.
     */
    public static Map<String, View> showProgressDialog(Activity activity, String title, String message,
                                                       String positiveText, String negativeText,
                                                       View.OnClickListener positive, View.OnClickListener negative,
                                                       boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        // Any dialog still open is closed before the new one replaces it.
        dismissProgressDialog();
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        Map<String, View> views = new HashMap<>();
        views.put("title", dialog.findViewById(R.id.title));
        views.put("msgContent", dialog.findViewById(R.id.msgContent));
        views.put("btnP", dialog.findViewById(R.id.btnP));
        // Callers must look these views up by exactly these four keys.
        views.put("progressBar", dialog.findViewById(R.id.progressBar));
        ((TextView) views.get("title")).setText(title);
        ((TextView) views.get("msgContent")).setText(message);
        ((Button) views.get("btnP")).setText(positiveText);
        views.get("btnP").setOnClickListener(positive);
        Button negativeButton = (Button) dialog.findViewById(R.id.btnN);
        // A null negativeText hides the second button, so negative is then never installed.
        if (negativeText == null) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(negative);
        }
        // Stored only after every view is set, just before it shows.
        progressDialog = dialog;
        dialog.show();
        return views;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so no closed dialog is kept.
        progressDialog = null;
    }
}
