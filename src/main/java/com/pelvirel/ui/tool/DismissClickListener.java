/*
 * Closes the dialog it was built with when its view is clicked; nothing else happens on the click.
 */
package com.pelvirel.ui.tool;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final SICalcDetailActivity activity;
    final Dialog dialog;

    DismissClickListener(SICalcDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
