/*
 * Handles the close button of the full-screen image dialog built in
 * ConversationHelper.showBigImage. A tap dismisses the dialog and hides its progress bar, so a
 * load that is still running leaves no spinner behind.
 */
package com.pelvirel.ui.counselor;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 消失对话框监听
 */
class DismissClickListener implements View.OnClickListener {
    final ConversationHelper helper;
    final Dialog dialog;
    final ProgressBar progressBar;

    DismissClickListener(ConversationHelper helper, Dialog dialog, ProgressBar progressBar) {
        this.helper = helper;
        this.dialog = dialog;
        this.progressBar = progressBar;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        progressBar.setVisibility(View.GONE);
    }
}
