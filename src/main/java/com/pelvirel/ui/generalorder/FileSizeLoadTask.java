/*
 * Resolves the file's byte length into activity.fileLength, then passes FileInfoUpdater to
 * runOnUiThread so the views are only touched from the UI thread.
 */
package com.pelvirel.ui.generalorder;

import android.text.TextUtils;

import com.ralrovel.utils.utils.MLog;
import com.umeng.analytics.MobclickAgent;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.update.AppFileUtils;

class FileSizeLoadTask implements Runnable {
	final DownloadAndSeeDetailActivity activity;

	FileSizeLoadTask(DownloadAndSeeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// An empty or "0" fileSize falls back to asking for the remote size of filePath; otherwise
		// the string is parsed, so "2048" gives 2048.
		if (TextUtils.isEmpty(activity.fileSize) || TextUtils.equals(activity.fileSize, "0")) {
			activity.fileLength = AppFileUtils.getRemoteFileSize(activity.filePath);
		} else {
			try {
				activity.fileLength = Long.parseLong(activity.fileSize);
			} catch (Exception e) {
				activity.fileLength = 0;
				MLog.e("DownloadAndSeeDetailActivity", "setDataInfo" + e.toString());
				MobclickAgent.reportError(BaseActivity.context, "TAG=下载预览文件页面 setSize " + e);
			}
		}
		activity.runOnUiThread(new FileInfoUpdater(this));
	}
}
