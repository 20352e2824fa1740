/*
 * Drives the download screen's views from xUtils progress events: onStarted resets to 0%,
 * onLoading moves the bar and percentage, and onSuccess or onError hide both and show the download
 * button again. On success the button gets the activity's textColor and a white background; on
 * error it gets back downloadBackgroundResId and a message is shown. Waiting, cancelled and
 * finished events change nothing.
 */
package com.pelvirel.ui.generalorder;

import android.view.View;

import com.pelvirel.R;
import com.pelvirel.update.DialogUtils;

import org.xutils.common.Callback;

import java.io.File;

/**
 * Shows a download's progress on the file screen; when it is done, the button opens the file.
 */
class DownloadCallback implements Callback.ProgressCallback<File> {
    final DownloadAndSeeDetailActivity activity;

    DownloadCallback(DownloadAndSeeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWaiting() {
    }

    @Override
    public void onStarted() {
        activity.progressBar.setProgress(0);
        activity.progressTextView.setVisibility(View.VISIBLE);
        activity.progressTextView.setText("0%");
    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {
        // A total of 0 or less shows 0% rather than dividing by zero; multiplying before dividing
        // keeps the integer result exact, e.g. 512 of 2048 bytes gives 25.
        int percent = total > 0 ? (int) (current * 100 / total) : 0;
        activity.progressBar.setProgress(percent);
        activity.progressTextView.setText(percent + "%");
    }

    @Override
    public void onSuccess(File result) {
        activity.progressBar.setProgress(100);
        activity.progressBar.setVisibility(View.GONE);
        activity.progressTextView.setVisibility(View.GONE);
        activity.downloadButton.setVisibility(View.VISIBLE);
        activity.downloadButton.setText("用其他应用打开");
        activity.downloadButton.setTextColor(activity.textColor);
        activity.downloadButton.setBackgroundResource(R.drawable.btn_rect_background_white_solid_gray_stroke);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        activity.progressBar.setVisibility(View.GONE);
        activity.progressTextView.setVisibility(View.GONE);
        activity.downloadButton.setVisibility(View.VISIBLE);
        activity.downloadButton.setBackgroundResource(activity.downloadBackgroundResId);
        DialogUtils.showMessage(activity, "下载失败，请稍后重试");
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
