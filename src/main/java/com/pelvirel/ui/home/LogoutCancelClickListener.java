package com.pelvirel.ui.home;

import android.view.View;

import com.pelvirel.update.DialogUtils;

/**
 * Cancel button of the logout dialog; it dismisses the dialog.
 */
class LogoutCancelClickListener implements View.OnClickListener {

    final UserSettingActivity userSettingActivity;

    LogoutCancelClickListener(UserSettingActivity userSettingActivity) {
        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissDialog();
    }
}
