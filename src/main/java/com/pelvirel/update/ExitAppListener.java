/*
 * Exit button of the forced-update dialog: it finishes the updater's activity, tells the analytics
 * agent the process is ending, then terminates the process.
 */
package com.pelvirel.update;

import android.os.Process;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * 退出程序
 */
class ExitAppListener implements View.OnClickListener {
    final VersionUpdater updater;

    ExitAppListener(VersionUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onClick(View v)
    {
        updater.activity.finish();
        MobclickAgent.onKillProcess(updater.activity);
        System.exit(0);
        Process.killProcess(Process.myPid());
    }
}
