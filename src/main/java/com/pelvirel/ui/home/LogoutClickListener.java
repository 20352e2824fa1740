/*
 * Confirm button of the logout dialog: it dismisses the dialog, logs out through the application
 * instance, then finishes the settings activity.
 */
package com.pelvirel.ui.home;

import android.view.View;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.update.DialogUtils;

class LogoutClickListener implements View.OnClickListener {

	final UserSettingActivity userSettingActivity;

	LogoutClickListener(UserSettingActivity userSettingActivity) {
		this.userSettingActivity = userSettingActivity;
	}

	@Override
	public void onClick(View view) {
		DialogUtils.dismissDialog();
		BaseApplication.instance.logout();
		userSettingActivity.finish();
	}
}
