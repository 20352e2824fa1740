/*
 * Completes the e-mail send started by EmailSendClickListener: on success it closes that
 * listener's dialog and shows a short toast on the detail activity, leaving failures to
 * ApiCallback.
 */
package com.pelvirel.ui.tool;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;

class EmailSendCallback extends ApiCallback<DtoResult> {
    final EmailSendClickListener parent;

    EmailSendCallback(EmailSendClickListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        parent.dialog.dismiss();
        parent.activity.showShortToast("发送成功!");
    }
}
