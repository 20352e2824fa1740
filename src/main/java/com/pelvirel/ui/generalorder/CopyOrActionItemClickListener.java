/*
 * Handles a choice in the long-press menu for a text message. Row 0 copies the message text and
 * shows a notice, and any other row asks the detail activity to confirm deletion; the menu closes
 * either way.
 */
package com.pelvirel.ui.generalorder;

import android.view.View;
import android.widget.AdapterView;

import com.pelvirel.base.BaseActivity;
import com.pelvirel.entity.EntityGeneralOrderMessageList;
import com.pelvirel.update.ClipboardUtils;
import com.pelvirel.update.DialogUtils;

class CopyOrActionItemClickListener implements AdapterView.OnItemClickListener {

    final RecordLongClickListener owner;
    final EntityGeneralOrderMessageList message;

    CopyOrActionItemClickListener(RecordLongClickListener owner, EntityGeneralOrderMessageList message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only index 0 is special, so every menu entry after the first leads to delete.
        if (i == 0) {
            ClipboardUtils.copyText(BaseActivity.context, message.recordContent);
            DialogUtils.showMessage(BaseActivity.context, "消息已复制到粘贴板");
        } else {
            owner.activity.confirmDelete(message);
        }
        DialogUtils.dismissListDialog();
    }
}
