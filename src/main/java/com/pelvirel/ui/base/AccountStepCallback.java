package com.pelvirel.ui.base;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.update.DialogUtils;

/**
 * Shows what to do next once a register, activation, code or reset step succeeded.
 */
class AccountStepCallback extends ApiCallback {
    final String nextStep;

    AccountStepCallback(LoginActivity loginActivity, String nextStep) {
        super(loginActivity);
        this.nextStep = nextStep;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DialogUtils.showMessage(context, nextStep);
    }
}
