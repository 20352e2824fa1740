/*
 * Confirm button of the delete dialog: it closes the dialog and asks the server to delete the
 * message by recordId, with a callback that reads this listener's activity and message on success.
 */
package com.pelvirel.ui.generalorder;

import android.view.View;

import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.entity.EntityGeneralOrderMessageList;
import com.pelvirel.update.DialogUtils;

class DeleteRecordClickListener implements View.OnClickListener {

    final GeneralServiceRecordDetailActivity activity;
    final EntityGeneralOrderMessageList message;

    DeleteRecordClickListener(GeneralServiceRecordDetailActivity activity, EntityGeneralOrderMessageList message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed before the request is sent, so it is gone whatever the result.
        DialogUtils.dismissDialog();
        GeneralOrderApi.getInstance().deleteOrderRecord(message.recordId, new DeleteRecordCallback(this, BaseActivity.context));
    }
}
