package com.pelvirel.ui.counselor;

import android.view.View;

import com.pelvirel.update.DialogUtils;

class ConversationReplyClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    ConversationReplyClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes the dialog shown through DialogUtils; no reply is sent from this listener.
     */
    @Override public void onClick(View v) {
      DialogUtils.dismissDialog();
    }
}
