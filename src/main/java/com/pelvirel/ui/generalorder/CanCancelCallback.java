/*
 * Handles the reply to the can-cancel query sent by GeneralOrderDetailController.loadCancelStatus.
 * It stores the returned status on the controller, where showCancelOrderDialog later reads it, and
 * sets whether the activity's close-order button is shown.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderCanCancel;
import com.pelvirel.dto.DtoResult;

class CanCancelCallback extends ApiCallback<DtoGeneralOrderCanCancel> {
	final GeneralOrderDetailController controller;

	CanCancelCallback(GeneralOrderDetailController controller, Context context) {
		super(context);
		this.controller = controller;
	}

	@Override
	public void onSuccessResult(DtoResult dtoResult) {
		DtoGeneralOrderCanCancel canCancel = (DtoGeneralOrderCanCancel) dtoResult.dataObject;
		if (canCancel != null) {
			// A null dataObject leaves cancelStatus and the button untouched. Otherwise status "3"
			// hides the button, and every other value, null included, shows it.
			controller.cancelStatus = canCancel.item.status;
			if (TextUtils.equals(controller.cancelStatus, "3")) {
				controller.activity.closeOrderButton.setVisibility(View.GONE);
			} else {
                controller.activity.closeOrderButton.setVisibility(View.VISIBLE);
            }
		}
	}

	@Override
	public void onStarted() {

	}
}
