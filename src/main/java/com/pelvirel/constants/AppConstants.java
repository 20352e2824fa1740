package com.pelvirel.constants;

import android.os.Environment;

/**
 * Paths the app writes to; each directory ends with "/".
 */
public class AppConstants {
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/pelvirel/";
    public static final String cacheDir = ROOT_DIR + "cache/";
    /** Photos taken for the counselor chat. */
    public static final String CAMERA_IMAGE_DIR = ROOT_DIR + "camera/";
    /** Voice clips of the counselor chat's history, decoded for playing. */
    public static final String VOICE_PATH = ROOT_DIR + "voice/";
}
