/*
 * Button of the download progress dialog: once VersionUpdater has marked the download finished, it
 * starts installation; otherwise it closes the dialog only when canDismiss was set.
 */
package com.pelvirel.update;

import android.view.View;

// 下载按钮点击事件
class DownloadOrDismissListener implements View.OnClickListener {
    final VersionUpdater updater;
    final boolean canDismiss;

    DownloadOrDismissListener(VersionUpdater updater, boolean canDismiss) {
        this.updater = updater;
        this.canDismiss = canDismiss;
    }

    @Override
    public void onClick(View v) {
        // 下载完成安装程序
        if (updater.downloadFinished) {
            updater.installApk();
        } else if (canDismiss) {
            DialogHelper.dismissProgressDialog();
        }
    }
}
