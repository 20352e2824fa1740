/*
 * Puts a loaded image into the preview activity's bigPicView and dismisses the loading indicator.
 */
package com.pelvirel.ui.generalorder;

import android.graphics.drawable.Drawable;

import com.ralrovel.utils.implement.DefaultBitmapLoadCallBack;
import com.pelvirel.update.DialogUtils;

class ThumbnailLoadCallback extends DefaultBitmapLoadCallBack {
	final DownloadAndSeeDetailActivity activity;

	ThumbnailLoadCallback(DownloadAndSeeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Drawable drawable) {
		activity.bigPicView.setImageDrawable(drawable);
		DialogUtils.dismissLoading();
	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback) {
		// Unlike DetailImageLoadCallback, a failure sets no placeholder; bigPicView keeps what it
		// showed, and only the loading indicator is dismissed.
		super.onError(throwable, isOnCallback);
		DialogUtils.dismissLoading();
	}
}
