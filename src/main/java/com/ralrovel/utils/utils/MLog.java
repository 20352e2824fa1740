/*
 * Thin wrappers over Android's Log; String.valueOf prints a null message as "null".
 */
package com.ralrovel.utils.utils;

import android.util.Log;

/**
 * Log output of the app.
 */
public class MLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
