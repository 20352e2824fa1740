/*
 * Receives the push service's callbacks by extending XGPushBaseReceiver and only logs each one
 * through MLog under this class's tag. Nothing is shown, stored or forwarded. Registration results
 * log their error code, tag results log the tag, and text messages and notification results log
 * the object's toString.
 */
package com.pelvirel.receive;

import android.content.Context;

import com.ralrovel.utils.utils.MLog;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * The push receiver; the manifest declares it disabled and log-in enables it.
 */
public class XGMessageReceiver extends XGPushBaseReceiver {
    private static final String TAG = "XGMessageReceiver";

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
        // Logs only the error code; the XGPushRegisterResult itself is not logged.
        MLog.i(TAG, "onRegisterResult " + errorCode);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        MLog.i(TAG, "onUnregisterResult " + errorCode);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tag) {
        // Logs the tag alone; errorCode is not included, so the log does not tell success from
        // failure.
        MLog.i(TAG, "onSetTagResult " + tag);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tag) {
        MLog.i(TAG, "onDeleteTagResult " + tag);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // The message is logged whole through string concatenation, so the entry shows whatever
        // toString XGPushTextMessage provides.
        MLog.i(TAG, "onTextMessage " + message);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
        MLog.i(TAG, "onNotifactionClickedResult " + result);
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
        MLog.i(TAG, "onNotifactionShowedResult " + result);
    }
}
