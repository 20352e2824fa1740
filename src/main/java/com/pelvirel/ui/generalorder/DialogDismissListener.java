/*
 * Cancel button for the dialogs that GeneralOrderDetailController shows; clicking it only
 * dismisses the shared dialog through DialogUtils.
 */
package com.pelvirel.ui.generalorder;

import android.view.View;

import com.pelvirel.update.DialogUtils;

class DialogDismissListener implements View.OnClickListener {
	final GeneralOrderDetailController controller;

	DialogDismissListener(GeneralOrderDetailController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
	}
}
