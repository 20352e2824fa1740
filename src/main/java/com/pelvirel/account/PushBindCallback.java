/*
 * Callback for sending the push device token after push registration succeeds. Both result
 * handlers are empty, so the server's answer to the bind has no effect.
 */
package com.pelvirel.account;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;

class PushBindCallback extends ApiCallback {
    final PushRegisterCallback registerCallback;

    PushBindCallback(PushRegisterCallback registerCallback, Context context) {
        super(context);
        this.registerCallback = registerCallback;
    }

    @Override
    public void onSuccessResult(DtoResult dtoResult) {

    }

    @Override
    public void onFailureResult(DtoResult dtoResult) {

    }
}
