/*
 * Shows a short toast once the server reports that the email verification code was sent;
 * onFailureResult is inherited unchanged from ApiCallback.
 */
package com.pelvirel.ui.home;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;

class SendEmailCodeCallback extends ApiCallback {

    final PersonSetEmailActivity setEmailActivity;

    SendEmailCodeCallback(PersonSetEmailActivity setEmailActivity,
                            Context context) {
        super(context);
        this.setEmailActivity = setEmailActivity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        setEmailActivity.showShortToast("验证码已发送成功，请稍后");
    }
}
