/*
 * Finishes a record delete after the server reports success: it shows a notice, marks the
 * in-memory message as deleted according to its type, and redraws the chat list.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;
import android.text.TextUtils;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.update.DialogUtils;

class DeleteRecordCallback extends ApiCallback {

    final DeleteRecordClickListener owner;

    DeleteRecordCallback(DeleteRecordClickListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccessResult(DtoResult dtoResult) {
        DialogUtils.showMessage(context, "删除消息成功");
        // Type "1" sets recordIsDelete and type "2" sets fileIsDelete; other types only get the
        // notice and the redraw.
        if (TextUtils.equals(owner.message.recordType, "1")) {
            owner.message.recordIsDelete = "1";

        } else if (TextUtils.equals(owner.message.recordType, "2")) {
            owner.message.fileIsDelete = "1";
        }

        owner.activity.chatAdapter.notifyDataSetChanged();
    }
}
