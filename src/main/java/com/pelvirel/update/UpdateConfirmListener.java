/*
 * Confirm button of the optional-update dialog: it closes the prompt first, then asks
 * VersionUpdater to verify or download the APK.
 */
package com.pelvirel.update;

import android.view.View;

/**
 * 更新按钮 点击监听(普通更新)
 */
class UpdateConfirmListener implements View.OnClickListener {
    final VersionUpdater updater;

    UpdateConfirmListener(VersionUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        updater.startDownload();
    }
}
