/*
 * Passes every touch on the hold-to-talk button to ConversationActivity.handleTouch and returns
 * its result.
 */
package com.pelvirel.ui.counselor;

import android.view.MotionEvent;
import android.view.View;

class ConversationTouchListener implements View.OnTouchListener {
    final ConversationActivity activity;

    ConversationTouchListener(ConversationActivity activity) { this.activity = activity; }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return activity.handleTouch(view, motionEvent);
    }
}
