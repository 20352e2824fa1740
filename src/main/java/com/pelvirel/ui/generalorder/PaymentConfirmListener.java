/*
 * Confirm button of the payment dialog; it keeps the paymentId chosen in showPaymentDialog,
 * dismisses the dialog and asks for that payment's status, and PaymentStatusCallback handles the
 * reply.
 */
package com.pelvirel.ui.generalorder;

import android.view.View;

import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.update.DialogUtils;

class PaymentConfirmListener implements View.OnClickListener {
	final GeneralOrderDetailController controller;
	final String                       paymentId;

	PaymentConfirmListener(GeneralOrderDetailController controller, String paymentId) {
		this.controller = controller;
		this.paymentId = paymentId;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
		GeneralOrderApi.getInstance().getOrderPaymentStatus(paymentId, new PaymentStatusCallback(this, controller.activity));
	}
}
