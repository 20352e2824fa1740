package com.pelvirel.constants;

import android.os.Environment;

/**
 * Paths the app writes to; each directory ends with "/".
 */
public class AppConstants {
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/pelvirel/";
    public static final String cacheDir = ROOT_DIR + "cache/";
    /** Where order files are downloaded to. */
    public static final String downloadDir = ROOT_DIR + "download/";
    /** Where the camera writes photos taken in the app. */
    public static final String PHOTO_PATH = ROOT_DIR + "photo/";
}
