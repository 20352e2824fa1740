/*
 * Completes sendMessage. It keeps the trimmed text that was sent and, when the server returns an
 * item, adds a local entry built from that text through sendRecordMessage, which also clears the
 * input.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderOtherInfo;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.update.DialogUtils;

class SendMessageCallback extends ApiCallback<DtoGeneralOrderOtherInfo> {
	final GeneralOrderDetailController controller;
	final String                       content;

	SendMessageCallback(GeneralOrderDetailController controller, Context context, String content) {
		super(context);
		this.controller = controller;
		this.content = content;
	}

	@Override
	public void onSuccessResult(DtoResult dtoResult) {
		DtoGeneralOrderOtherInfo otherInfo = (DtoGeneralOrderOtherInfo) dtoResult.dataObject;
		if (otherInfo != null) {
			controller.sendRecordMessage(otherInfo.item, content);
		} else {
            // A null payload follows the same path as a server failure, base handling and then a
            // message dialog, and the input box is left as it was.
            onFailureResult(dtoResult);
        }
	}

	@Override
	public void onFailureResult(DtoResult dtoResult) {
		super.onFailureResult(dtoResult);
		DialogUtils.showMessage(context, "");
	}
}
