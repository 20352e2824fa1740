/*
 * Cancel button for dialogs on the record detail screen: it only closes the current dialog, and
 * the stored activity is never read.
 */
package com.pelvirel.ui.generalorder;

import android.view.View;

import com.pelvirel.update.DialogUtils;

class DismissClickListener implements View.OnClickListener {

    final GeneralServiceRecordDetailActivity activity;

    DismissClickListener(GeneralServiceRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissDialog();
    }
}
