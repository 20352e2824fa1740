/*
 * Ignores a successful phone-binding result. Failure handling is left to ApiCallback, since
 * onFailureResult is not overridden here.
 */
package com.pelvirel.ui.home;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneral;
import com.pelvirel.dto.DtoResult;

class BindPhoneNoopCallback extends ApiCallback<DtoGeneral> {

    final PersonBindPhoneActivity bindPhoneActivity;


    BindPhoneNoopCallback(PersonBindPhoneActivity bindPhoneActivity,
                                           Context context) {
        super(context);
        this.bindPhoneActivity = bindPhoneActivity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        // no-op
    }
}
