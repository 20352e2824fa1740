package com.pelvirel.ui.home;

import android.view.View;

import com.pelvirel.update.DialogUtils;

/**
 * Click handler for the clear-cache dialog; it dismisses the dialog.
 */
class ClearCacheClickListener implements View.OnClickListener {

    final UserSettingActivity userSettingActivity;

    ClearCacheClickListener(UserSettingActivity userSettingActivity) {
        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public void onClick(View arg0) {
        DialogUtils.dismissDialog();
    }
}
