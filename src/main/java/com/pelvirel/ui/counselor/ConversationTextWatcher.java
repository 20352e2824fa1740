/*
 * Keeps the input row in step with the text field: whitespace-only text shows the more button, and
 * any other text shows the send button. It also strips the characters that replaceIllegalChars
 * removes.
 */
package com.pelvirel.ui.counselor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ConversationTextWatcher implements TextWatcher {
    final ConversationActivity activity;

    ConversationTextWatcher(ConversationActivity activity) { this.activity = activity; }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable editable) {
        String szText = activity.messageEdit.getText().toString().trim();
        if (szText.length() <= 0) {
            activity.moreButton.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
        } else {
            activity.moreButton.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.VISIBLE);
        }
        String szFiltered = activity.replaceIllegalChars(szText);
        if (!szText.equals(szFiltered)) {
            // Setting the text fires afterTextChanged again, but the filtered text has nothing
            // left to strip, so the loop stops; the cursor goes to the end.
            activity.messageEdit.setText(szFiltered);
            activity.messageEdit.setSelection(szFiltered.length());
        }
    }
}
