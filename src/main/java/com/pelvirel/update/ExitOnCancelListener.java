/*
 * Cancel handler for the forced-update dialog. It clears VersionUpdater.dialogShown so that a
 * later check can prompt again, and it ends the app only when no download is in progress.
 */
package com.pelvirel.update;

import android.content.DialogInterface;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;

/**
 * 在取消时，退出程序
 */
class ExitOnCancelListener implements DialogInterface.OnCancelListener {
    final VersionUpdater updater;

    ExitOnCancelListener(VersionUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        updater.dialogShown = false;
        if (!updater.downloading) {
            MobclickAgent.onKillProcess(updater.activity);
            updater.activity.finish();
            System.exit(0);
            Process.killProcess(Process.myPid());
        }
    }
}
