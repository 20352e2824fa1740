package com.ralrovel.utils.utils;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.Method;

/**
 * Hands the result of GetFileFromMobileUtils' own crop to the Activity's onActivityResult, as a
 * crop screen's result would come.
 */
class CropResultRunnable implements Runnable {
    final Activity activity;
    final int requestCode;
    final int resultCode;

    CropResultRunnable(Activity activity, int requestCode, int resultCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, requestCode, resultCode, new Intent());
        } catch (Exception e) {
            MLog.e("GetFileFromMobileUtils", "crop result " + e);
        }
    }
}
