/*
 * Click handler that dismisses the dialog held by DialogUtils, whichever view was clicked.
 */
package com.pelvirel.ui.counselor;

import android.view.View;

import com.pelvirel.update.DialogUtils;

/**
 *  关闭对话框。
 */
class CloseDialogClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    CloseDialogClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
      DialogUtils.dismissDialog();
    }
}
