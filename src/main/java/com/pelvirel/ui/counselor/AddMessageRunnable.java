package com.pelvirel.ui.counselor;

import io.rong.imlib.model.Message;

class AddMessageRunnable implements Runnable {
    final Message message;
    final ConversationActivity activity;

    AddMessageRunnable(ConversationActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    /**
     * Adds the message captured at construction to the list as a row, through the activity's presenter.
     */
    @Override public void run() {
      activity.presenter.addMessage(message);
    }
}
