/*
 * After a successful password change, shows a message dialog through DialogUtils and finishes the
 * password screen; failures use the inherited ApiCallback handling.
 */
package com.pelvirel.ui.home;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.update.DialogUtils;

class UpdatePasswordCallback
        extends ApiCallback {


    final PersonUpdatePwdActivity updatePwdActivity;


    UpdatePasswordCallback(PersonUpdatePwdActivity updatePwdActivity,
                                  Context context) {
        super(context);
        this.updatePwdActivity = updatePwdActivity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DialogUtils.showMessage(context, "修改成功");
        updatePwdActivity.finish();
    }
}
