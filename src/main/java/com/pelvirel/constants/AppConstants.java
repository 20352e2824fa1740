package com.pelvirel.constants;

import android.os.Environment;

/**
 * Paths the app writes to; each directory ends with "/".
 */
public class AppConstants {
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/pelvirel/";
    public static final String cacheDir = ROOT_DIR + "cache/";
    /** The app's name where it shares (the site of a share). */
    public static final String appName = "社保管家";
}
