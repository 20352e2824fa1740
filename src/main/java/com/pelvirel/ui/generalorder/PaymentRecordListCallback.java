/*
 * Turns the reply to a payment record list request into a call on PaymentRecordActivity: a body
 * goes to onLoaded, while a missing body or a failed request runs the base failure handling and
 * then onLoadFailed.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderPaymentRecordList;
import com.pelvirel.dto.DtoResult;

class PaymentRecordListCallback extends ApiCallback<DtoGeneralOrderPaymentRecordList> {
    final PaymentRecordActivity activity;

    PaymentRecordListCallback(PaymentRecordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoGeneralOrderPaymentRecordList data = (DtoGeneralOrderPaymentRecordList) result.dataObject;
        // A success reply without a body is handled as a failure, so the activity still ends its
        // loading state.
        if (data == null) {
            onFailureResult(result);
        } else {
            activity.onLoaded(data);
        }
    }

    @Override
    public void onFailureResult(DtoResult result) {
        super.onFailureResult(result);
        activity.onLoadFailed();
    }
}
