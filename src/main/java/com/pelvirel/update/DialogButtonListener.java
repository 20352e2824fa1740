package com.pelvirel.update;

import android.view.View;

/**
 * A button of DialogUtils.showDialog: runs the caller's listener, or closes the dialog when there
 * is none.
 */
class DialogButtonListener implements View.OnClickListener {
    final View.OnClickListener listener;

    DialogButtonListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        } else {
            DialogUtils.dismissDialog();
        }
    }
}
