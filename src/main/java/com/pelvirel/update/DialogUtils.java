package com.pelvirel.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Messages and the loading dialog of every screen.
 */
public class DialogUtils {
    private static Dialog loading;

    /** A short message; any context will do, the Application's too. */
    public static void showMessage(Context context, String message) {
        if (context != null) {
            Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** The loading dialog, shown only over a live Activity. */
    public static void showLoading(Context context) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        dismissLoading();
        loading = ProgressDialog.show(context, null, "加载中...", true, true);
    }

    public static void dismissLoading() {
        if (loading != null) {
            if (loading.isShowing()) {
                try {
                    loading.dismiss();
                } catch (IllegalArgumentException ignored) {
                    // its Activity is already gone
                }
            }
            loading = null;
        }
    }
}
