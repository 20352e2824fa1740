/*
 * Relays a successful log-in reply to LoginActivity.onLoggedIn for both password and auto log-in;
 * onFailureResult is not overridden, so failures get ApiCallback's own handling.
 */
package com.pelvirel.ui.base;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoLoginInfo;
import com.pelvirel.dto.DtoResult;

class LoginCallback extends ApiCallback<DtoLoginInfo> {
    final LoginActivity loginActivity;

    LoginCallback(LoginActivity loginActivity, Context context) {
        super(context);
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        loginActivity.onLoggedIn((DtoLoginInfo) result.dataObject);
    }
}
