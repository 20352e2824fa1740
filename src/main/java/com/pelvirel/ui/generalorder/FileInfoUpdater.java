/*
 * Runs on the UI thread after FileSizeLoadTask has resolved fileLength. It fills the time-and-size
 * label from the remark and the formatted size. It then sets up the download button according to
 * whether the file's image is already cached, and ends by showing the picture.
 */
package com.pelvirel.ui.generalorder;

import android.text.TextUtils;
import android.view.View;

import com.pelvirel.update.AppFileUtils;

class FileInfoUpdater implements Runnable {
	final FileSizeLoadTask task;

	FileInfoUpdater(FileSizeLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// The label is hidden only when there is no remark and the length is 0; a remark with 2048
		// bytes shows the remark, a space, then the formatted size of 2048.
		if (TextUtils.isEmpty(task.activity.remark) && task.activity.fileLength == 0) {
			task.activity.timeAndSizeView.setVisibility(View.GONE);
		} else {
            task.activity.timeAndSizeView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(task.activity.remark)) {
                task.activity.timeAndSizeView.setText(AppFileUtils.formatFileSize(task.activity.fileLength));
            } else if (task.activity.fileLength == 0) {
                task.activity.timeAndSizeView.setText(task.activity.remark);
            } else {
                task.activity.timeAndSizeView
                        .setText(task.activity.remark + " " + AppFileUtils.formatFileSize(task.activity.fileLength));
            }
        }
		boolean cached = AppFileUtils.isImageCached(task.activity.filePath);
		// Not cached: the button is shown with no text and the activity's download background, and
		// the progress bar is hidden.
		if (!cached) {
			task.activity.downloadButton.setVisibility(View.VISIBLE);
			task.activity.progressBar.setVisibility(View.GONE);
			task.activity.downloadButton.setText("");
			task.activity.downloadButton.setBackgroundResource(task.activity.downloadBackgroundResId);
			task.activity.showPicture();
		} else {
			// Cached: a zero length gets one label and any other length another, and either way
			// the button is shown and progress hidden.
			if (task.activity.fileLength == 0) {
				task.activity.downloadButton.setText("该文件暂不可操作");
			} else {
				task.activity.downloadButton.setText("用其他应用打开");
			}
			task.activity.downloadButton.setVisibility(View.VISIBLE);
			task.activity.progressBar.setVisibility(View.GONE);
			task.activity.showPicture();
		}
	}
}
