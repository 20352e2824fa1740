/*
 * Shows a short toast once the server reports that the phone-binding verification code was sent.
 * Failures use the inherited ApiCallback handling, since only the success path is overridden.
 */
package com.pelvirel.ui.home;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;

class SendBindCodeCallback
        extends ApiCallback {

    final PersonBindPhoneActivity bindPhoneActivity;


    SendBindCodeCallback(PersonBindPhoneActivity bindPhoneActivity,
                                Context context) {
        super(context);
        this.bindPhoneActivity = bindPhoneActivity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        // 验证码已发送成功
        bindPhoneActivity.showShortToast("验证码已发送成功，请稍后");
    }
}
