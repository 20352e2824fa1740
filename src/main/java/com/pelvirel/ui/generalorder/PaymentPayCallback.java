package com.pelvirel.ui.generalorder;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderPaymentStatus;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.event.EventBusHelper;
import com.pelvirel.update.DialogUtils;

/**
 * The answer to paying a notice: when it is paid, the notice shows again with its new status and
 * the order lists reload; otherwise the server's message (e.g. "未支付") is shown.
 */
class PaymentPayCallback extends ApiCallback<DtoGeneralOrderPaymentStatus> {
    final PaymentNoticeActivity activity;

    PaymentPayCallback(PaymentNoticeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DialogUtils.showMessage(context, "支付成功");
        EventBusHelper.getInstance().refresh(context);
        activity.loadPaymentDetail();
    }
}
