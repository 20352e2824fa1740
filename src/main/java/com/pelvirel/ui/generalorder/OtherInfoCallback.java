/*
 * Handles the reply to the record added by OtherInfoClickListener. A returned item becomes a local
 * chat entry through sendRecordMessage, and a null result is treated as a failure.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderOtherInfo;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.update.DialogUtils;

class OtherInfoCallback extends ApiCallback<DtoGeneralOrderOtherInfo> {
	final OtherInfoClickListener listener;

	OtherInfoCallback(OtherInfoClickListener listener, Context context) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void onSuccessResult(DtoResult dtoResult) {
		DtoGeneralOrderOtherInfo otherInfo = (DtoGeneralOrderOtherInfo) dtoResult.dataObject;
		if (otherInfo != null) {
			listener.controller.sendRecordMessage(otherInfo.item, "");
		} else {
            onFailureResult(dtoResult);
        }
	}

	@Override
	public void onFailureResult(DtoResult dtoResult) {
		super.onFailureResult(dtoResult);
		// After the base failure handling a message dialog is shown; this runs both for server
		// failures and for a null payload.
		DialogUtils.showMessage(context,
						  "");
	}
}
