/*
 * Confirm button of the forced-update dialog: it asks VersionUpdater to verify or download the
 * APK, then closes the prompt.
 */
package com.pelvirel.update;

import android.view.View;

/**
 * 下载按钮点击事件(强制更新)
 */
class DownloadStartListener implements View.OnClickListener {
    final VersionUpdater updater;

    DownloadStartListener(VersionUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(View v) {
        updater.startDownload();
        DialogUtils.dismissDialog();
    }
}
