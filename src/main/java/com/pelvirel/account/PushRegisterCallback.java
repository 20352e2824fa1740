/*
 * Receives the outcome of the push registration that saveLoginInfo starts. On success it stores
 * the returned token on UserAccountApi and sends it to the server; on failure it does nothing.
 */
package com.pelvirel.account;

import com.tencent.android.tpush.XGIOperateCallback;
import com.pelvirel.base.BaseApplication;

class PushRegisterCallback implements XGIOperateCallback {
    final UserAccountApi accountApi;

    PushRegisterCallback(UserAccountApi accountApi) {
        this.accountApi = accountApi;
    }

    @Override
    public void onSuccess(Object data, int flag) {

        // The data object is cast to String and kept in the pushToken field before sending, so
        // UserAccountApi holds the latest token.
        accountApi.pushToken = (String) data;
        PushNetwork.getInstance().sendDeviceToken(accountApi.pushToken, new PushBindCallback(this, BaseApplication.instance));
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {

    }
}
