/*
 * Applies the order-detail reply. It stores the entity on the controller and fills the order
 * number, title, status label, type, description and creation time. It shows the footer only for
 * orders with status "1". A missing dataObject or item leaves the screen unchanged.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderDetail;
import com.pelvirel.dto.DtoResult;

class OrderDetailLoadCallback extends ApiCallback<DtoGeneralOrderDetail> {
	final GeneralOrderDetailController controller;

	OrderDetailLoadCallback(GeneralOrderDetailController controller, Context context) {
		super(context);
		this.controller = controller;
	}

	@Override
	public void onSuccessResult(DtoResult dtoResult) {
		DtoGeneralOrderDetail orderDetail = (DtoGeneralOrderDetail) dtoResult.dataObject;
		if (orderDetail != null && orderDetail.item != null) {
			controller.orderDetail = orderDetail.item;
			controller.activity.orderNumberText.setText(controller.orderDetail.orderNo);
			// parentTypeId 9 and 18 take one title branch, and every other type takes the other.
			if (controller.orderDetail.parentTypeId == 9 || controller.orderDetail.parentTypeId == 18) {
				controller.activity.titleBar.setTitleText("");
			} else {
                controller.activity.titleBar.setTitleText("");
            }
			// The style is set before the text, and setStatusText receives statusName as well as
			// the status code.
			OrderStatusHelper.setStatusStyle(controller.orderDetail.orderStatus, controller.activity.orderStatusText);
			OrderStatusHelper.setStatusText(controller.orderDetail.orderStatus, controller.activity.orderStatusText,
										controller.orderDetail.statusName);
			controller.activity.orderTypeText.setText(controller.orderDetail.outerName);
			controller.activity.orderDesText.setText(controller.orderDetail.orderDesc);
			controller.activity.orderCreateTimeText.setText(controller.orderDetail.createdDate);
			// The footer is visible only when orderStatus equals "1"; a null or any other status
			// hides it.
			if (TextUtils.equals(controller.orderDetail.orderStatus, "1")) {
				controller.activity.footerLayout.setVisibility(View.VISIBLE);
			} else {
                controller.activity.footerLayout.setVisibility(View.GONE);
            }
		}
	}
}
