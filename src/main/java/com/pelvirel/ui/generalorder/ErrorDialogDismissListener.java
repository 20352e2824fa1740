package com.pelvirel.ui.generalorder;

import android.view.View;

import com.pelvirel.update.DialogUtils;

class ErrorDialogDismissListener implements View.OnClickListener {
	final GeneralOrderDetailController controller;

	ErrorDialogDismissListener(GeneralOrderDetailController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
	}
}
