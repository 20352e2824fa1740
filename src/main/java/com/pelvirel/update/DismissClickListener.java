/*
 * Secondary button of the CustomMenuUtils update prompt; closing the current DialogUtils dialog is
 * its whole action.
 */
package com.pelvirel.update;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CustomMenuUtils menuUtils;

    DismissClickListener(CustomMenuUtils menuUtils) {
        this.menuUtils = menuUtils;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
    }
}
