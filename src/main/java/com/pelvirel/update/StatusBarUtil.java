/*
 * Sets the status bar colour of an Activity's window. It does nothing for a null Activity or below
 * API 21.
 */
package com.pelvirel.update;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarUtil {
    /** Colours the status bar (Android 5 and later). */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds for setStatusBarColor to take
            // effect.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
