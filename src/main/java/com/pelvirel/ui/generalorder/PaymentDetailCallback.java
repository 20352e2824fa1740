/*
 * Turns a payment-detail reply into PaymentNoticeActivity's views: fee lines go into the
 * activity's feeList and adapter, while paymentType, paymentStatus and paymentFunction decide the
 * title, the paid fields and the pay button. A reply with no detail or item goes to
 * onFailureResult.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderPaymentDetail;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.entity.EntityGeneralOrderPaymentDetail;
import com.pelvirel.update.ServiceDateUtils;
import com.ralrovel.utils.utils.ListUtils;

/**
 * Shows a payment notice: its fee lines, total and status; the time and way of paying once it is
 * paid, else the pay button when it can be paid online.
 */
class PaymentDetailCallback extends ApiCallback<DtoGeneralOrderPaymentDetail> {
    final PaymentNoticeActivity activity;

    PaymentDetailCallback(PaymentNoticeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoGeneralOrderPaymentDetail detail = (DtoGeneralOrderPaymentDetail) result.dataObject;
        if (detail == null || detail.item == null) {
            onFailureResult(result);
            return;
        }
        EntityGeneralOrderPaymentDetail payment = detail.item;
        // paymentType "2" makes this a refund and paymentStatus "2" marks it paid; any other value
        // counts as a payment and unpaid.
        boolean refund = TextUtils.equals(payment.paymentType, "2");
        boolean paid = TextUtils.equals(payment.paymentStatus, "2");
        activity.titleBar.setTitleText(refund ? "退款通知" : "付款通知");
        activity.timeText.setText(ServiceDateUtils.getYyyyMMddHHmm(payment.createdDate));
        // Cleared and refilled each time, so reloading after a payment replaces the fee lines
        // instead of appending.
        activity.feeList.clear();
        if (!ListUtils.isEmpty(payment.feeList)) {
            activity.feeList.addAll(payment.feeList);
        }
        activity.feeAdapter.refresh(activity.feeList);
        activity.dividerView.setVisibility(activity.feeList.isEmpty() ? View.GONE : View.VISIBLE);
        activity.totalMoneyText.setText(payment.paymentMoney + "元");
        activity.payStatusText.setText(payment.paymentStatusName);
        int paidInfo = paid ? View.VISIBLE : View.GONE;
        activity.payTimeTagText.setVisibility(paidInfo);
        activity.payTimeText.setVisibility(paidInfo);
        activity.payTypeTagText.setVisibility(paidInfo);
        activity.payTypeText.setVisibility(paidInfo);
        activity.payTimeText.setText(ServiceDateUtils.getYyyyMMddHHmm(payment.payDate));
        activity.payTypeText.setText(payment.payType);
        // Shown only for an unpaid payment, not a refund, whose paymentFunction is "1"; e.g. type
        // 1, status 1, function 1 shows it, and status 2 hides it.
        activity.payButton.setVisibility(!paid && !refund && TextUtils.equals(payment.paymentFunction, "1")
                ? View.VISIBLE : View.GONE);
    }
}
