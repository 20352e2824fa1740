/*
 * Ends the close-order flow started by CancelOrderClickListener: on success it shows a message,
 * sets the static needRefresh flags of two list screens, and closes the detail activity.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.update.DialogUtils;

class CancelOrderCallback extends ApiCallback {
	final CancelOrderClickListener listener;

	CancelOrderCallback(CancelOrderClickListener listener, Context context) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void onSuccessResult(DtoResult dtoResult) {
		DialogUtils.showMessage(context, "关闭订单成功");
		// The flags are set before finish, so they are already in place when the detail screen
		// goes away.
		GeneralServiceIntroduceActivity.needRefresh = true;
		MyOrderListActivity.needRefresh = true;
		listener.controller.activity.finish();
	}
}
