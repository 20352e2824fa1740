/*
 * Confirm button of the second dialog in showCancelOrderDialog; it dismisses the dialog and posts
 * a record for the current order, and OtherInfoCallback handles the reply.
 */
package com.pelvirel.ui.generalorder;

import android.view.View;

import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.update.DialogUtils;

class OtherInfoClickListener implements View.OnClickListener {
	final GeneralOrderDetailController controller;

	OtherInfoClickListener(GeneralOrderDetailController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
		GeneralOrderApi.getInstance().addOrderRecordContent(controller.activity.orderId, "", new OtherInfoCallback(this, controller.activity));
	}
}
