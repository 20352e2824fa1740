/*
 * Confirm button of the close-order dialog built in showCancelOrderDialog; it dismisses the dialog
 * and sends modifyOrderStatus for the activity's orderId, and CancelOrderCallback handles the
 * reply.
 */
package com.pelvirel.ui.generalorder;

import android.view.View;

import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.update.DialogUtils;

class CancelOrderClickListener implements View.OnClickListener {
	final GeneralOrderDetailController controller;

	CancelOrderClickListener(GeneralOrderDetailController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
		GeneralOrderApi.getInstance().modifyOrderStatus(controller.activity.orderId, new CancelOrderCallback(this, controller.activity));
	}
}
