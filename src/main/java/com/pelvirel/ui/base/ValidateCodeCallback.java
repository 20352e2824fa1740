/*
 * Second step of the password reset: LoginActivity sends validateCode with this callback, and on
 * success it sends resetPassword with the same phone, code and new password captured at
 * construction.
 */
package com.pelvirel.ui.base;

import com.pelvirel.account.UserAccountApi;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneral;
import com.pelvirel.dto.DtoResult;

/**
 * Resets the password once the code checks out.
 */
class ValidateCodeCallback extends ApiCallback<DtoGeneral> {
    final LoginActivity loginActivity;
    final String mobile;
    final String code;
    final String newPassword;

    ValidateCodeCallback(LoginActivity loginActivity, String mobile, String code, String newPassword) {
        super(loginActivity);
        this.loginActivity = loginActivity;
        this.mobile = mobile;
        this.code = code;
        this.newPassword = newPassword;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        // The last step reports through AccountStepCallback, so success shows 密码已重置，请登录 and does
        // not log in.
        UserAccountApi.getInstance().resetPassword(mobile, code, newPassword,
                new AccountStepCallback(loginActivity, "密码已重置，请登录"));
    }
}
