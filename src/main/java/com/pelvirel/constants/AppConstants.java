package com.pelvirel.constants;

import android.os.Environment;

/**
 * Paths the app writes to; each directory ends with "/".
 */
public class AppConstants {
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/pelvirel/";
    public static final String cacheDir = ROOT_DIR + "cache/";
    /** The cache of the query guide's web pages. */
    public static final String WEB_CACHE_PATH = ROOT_DIR + "webcache/";
    /** The page a share links to: the app's download page. */
    public static final String SHARE_URL = "https://h5.example/app/download.html";
    /** The app's name where it shares (the site of a share). */
    public static final String appName = "社保服务";
    /** Photos taken for the counselor chat. */
    public static final String CAMERA_IMAGE_DIR = ROOT_DIR + "camera/";
    /** Voice clips of the counselor chat's history, decoded for playing. */
    public static final String VOICE_PATH = ROOT_DIR + "voice/";
    /** Where order files are downloaded to. */
    public static final String downloadDir = ROOT_DIR + "download/";
    /** Where the camera writes photos taken in the app. */
    public static final String PHOTO_PATH = ROOT_DIR + "photo/";
}
