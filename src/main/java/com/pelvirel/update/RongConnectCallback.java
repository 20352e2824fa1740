/*
 * Handles the result of an IM connect attempt. Success logs the user id and sets the app-wide
 * BaseApplication.isImConnected flag to true. An error or a rejected token is only logged and
 * leaves the flag unchanged.
 */
package com.pelvirel.update;

import com.pelvirel.base.BaseApplication;
import com.ralrovel.utils.utils.MLog;

import io.rong.imlib.RongIMClient;

class RongConnectCallback extends RongIMClient.ConnectCallback {
    final RongYunManager manager;

    RongConnectCallback(RongYunManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(String userId) {
        MLog.i("RongYunUtils", "connect onSuccess userId = " + userId);
        BaseApplication.isImConnected = true;
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        MLog.e("RongYunUtils", "connect onError " + errorCode);
    }

    @Override
    public void onTokenIncorrect() {
        MLog.e("RongYunUtils", "connect onTokenIncorrect");
    }
}
