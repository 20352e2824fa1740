package com.pelvirel.ui.counselor;

import io.rong.imlib.model.Message;

class ResendMessageRunnable implements Runnable {
    final Message message;
    final ConversationActivity activity;

    ResendMessageRunnable(ConversationActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * Resends the message captured at construction, through the activity's presenter.
     */
    @Override public void run() {
      activity.presenter.resendMessage(message);
    }
}
