/*
 * Keeps the message input's buttons and text in step with what is typed. After each edit it swaps
 * the more and send buttons according to whether the trimmed text is empty, then passes the text
 * through the presenter's normalizeText and writes back any change.
 */
package com.pelvirel.ui.generalorder;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class InputTextWatcher implements TextWatcher {

    final GeneralServiceRecordDetailActivity activity;

    InputTextWatcher(GeneralServiceRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String content = activity.messageInput.getText().toString().trim();

        // Whitespace-only input counts as empty because of trim, so more shows instead of send;
        // INVISIBLE keeps the hidden button's space so the row does not shift.
        if (content.length() <= 0) {
            activity.moreButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.INVISIBLE);

        } else {
            activity.moreButton.setVisibility(View.INVISIBLE);
            activity.sendButton.setVisibility(View.VISIBLE);
        }

        String adjustedContent = activity.presenter.normalizeText(content);
        // setText fires this watcher again. Writing only when the filtered text differs stops the
        // loop, as long as normalizeText returns its own output unchanged.
        if (!content.equals(adjustedContent)) {
            activity.messageInput.setText(adjustedContent);
        }
    }
}
