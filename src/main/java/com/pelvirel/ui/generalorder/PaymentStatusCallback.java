/*
 * After a successful payment-status reply, reloads the order detail and messages and asks
 * EventBusHelper to send a refresh.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderPaymentStatus;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.event.EventBusHelper;

class PaymentStatusCallback extends ApiCallback<DtoGeneralOrderPaymentStatus> {
	final PaymentConfirmListener paymentConfirmListener;

	PaymentStatusCallback(PaymentConfirmListener paymentConfirmListener, Context context) {
		super(context);
		this.paymentConfirmListener = paymentConfirmListener;
	}

	@Override
	public void onSuccessResult(DtoResult dtoResult) {
		// pageIndex and cursor are reset before loadMessages so the reply counts as a first load,
		// and the message list is cleared instead of having the page put in front.
		paymentConfirmListener.controller.pageIndex = 1;
		paymentConfirmListener.controller.cursor = "";
		paymentConfirmListener.controller.loadOrderDetail();
		paymentConfirmListener.controller.loadMessages();
		EventBusHelper.getInstance().refresh(context);
	}
}
