package com.pelvirel.ui.generalorder;

import android.view.View;

import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.update.DialogUtils;

class PaymentConfirmListener implements View.OnClickListener {
	final GeneralOrderDetailController controller;
	final String                       text;

	PaymentConfirmListener(GeneralOrderDetailController controller, String text) {
		this.controller = controller;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
		GeneralOrderApi.getInstance().getOrderPaymentStatus(text, new PaymentStatusCallback(this, controller.activity));
	}
}
