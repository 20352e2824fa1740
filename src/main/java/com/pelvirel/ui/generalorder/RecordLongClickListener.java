/*
 * Handles a long press on a chat record. Changes are allowed only when the order's status is "1"
 * and the message's userType is "1". A text record (type "1") shows the copy/delete menu when
 * allowed and otherwise copies straight to the clipboard, while any other type opens the delete
 * confirmation only when allowed and otherwise does nothing.
 */
package com.pelvirel.ui.generalorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pelvirel.base.BaseActivity;
import com.pelvirel.entity.EntityGeneralOrderMessageList;
import com.pelvirel.update.ClipboardUtils;
import com.pelvirel.update.DialogUtils;

class RecordLongClickListener implements AdapterView.OnItemLongClickListener {

    final GeneralServiceRecordDetailActivity activity;

    RecordLongClickListener(GeneralServiceRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes presenter.messages directly, with no header offset.
        EntityGeneralOrderMessageList message = activity.presenter.messages.get(i);
        boolean canOperate = (TextUtils.equals(activity.presenter.orderDetail.orderStatus, "1")
                && TextUtils.equals(message.userType, "1"));
        if (TextUtils.equals(message.recordType, "1")) {
            if (canOperate) {
                DialogUtils.showListDialog(BaseActivity.context, "", activity.menuItems, new CopyOrActionItemClickListener(this, message));

            } else {
                ClipboardUtils.copyText(BaseActivity.context, message.recordContent);
                DialogUtils.showMessage(BaseActivity.context, "消息已复制到粘贴板");
            }

        } else {
            if (canOperate) {
                activity.confirmDelete(message);
            }
        }

        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click.
        return true;
    }
}
