/*
 * Callback for the device-and-user binding request that saveLoginInfo sends last. It does nothing
 * on start and only logs success or failure results under the NetworkUserAccount tag, so the
 * binding outcome changes no state.
 */
package com.pelvirel.account;

import android.content.Context;

import com.ralrovel.utils.utils.MLog;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;

class LoggingResultCallback extends ApiCallback {
    final UserAccountApi accountApi;

    LoggingResultCallback(UserAccountApi accountApi, Context context) {
        super(context);
        this.accountApi = accountApi;
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onSuccessResult(DtoResult dtoResult) {
        MLog.i("NetworkUserAccount", "onSuccessResult dtoResult = " + dtoResult);
    }

    @Override
    public void onFailureResult(DtoResult dtoResult) {
        MLog.i("NetworkUserAccount", "onFailureResult dtoResult = " + dtoResult);
    }
}
