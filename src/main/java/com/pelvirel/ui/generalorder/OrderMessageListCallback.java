/*
 * Receives a page of order messages and stores it on the controller. A null result goes to the
 * failure path, so the refresh gestures still finish.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;
import android.text.TextUtils;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderMessageList;
import com.pelvirel.dto.DtoResult;

class OrderMessageListCallback extends ApiCallback<DtoGeneralOrderMessageList> {
	final GeneralOrderDetailController controller;

	OrderMessageListCallback(GeneralOrderDetailController controller, Context context) {
		super(context);
		this.controller = controller;
	}

	@Override
	public void onSuccessResult(DtoResult dtoResult) {
		controller.messageListDto = (DtoGeneralOrderMessageList) dtoResult.dataObject;
		if (controller.messageListDto == null) {
			onFailureResult(dtoResult);
		} else {
			// A first load, meaning pageIndex 1 with an empty cursor, clears the old messages so
			// the new page replaces them instead of being put in front of them.
			if (controller.pageIndex == 1 && TextUtils.isEmpty(controller.cursor)) {
				controller.messages.clear();
			}
			controller.showMessageList();
		}
	}

	@Override
	public void onFailureResult(DtoResult dtoResult) {
		super.onFailureResult(dtoResult);
		controller.onLoadFailed();
	}
}
