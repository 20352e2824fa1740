/*
 * Receives the result of loading the large image for DownloadAndSeeDetailActivity and puts the
 * drawable into bigPicView on success.
 */
package com.pelvirel.ui.generalorder;

import android.graphics.drawable.Drawable;

import com.ralrovel.utils.implement.DefaultBitmapLoadCallBack;
import com.pelvirel.R;
import com.pelvirel.update.DialogUtils;

class DetailImageLoadCallback extends DefaultBitmapLoadCallBack {
	final DownloadAndSeeDetailActivity activity;

	DetailImageLoadCallback(DownloadAndSeeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Drawable drawable) {
		activity.bigPicView.setImageDrawable(drawable);
		DialogUtils.dismissLoading();
	}

	@Override
	public void onError(Throwable throwable, boolean isOnCallback) {
		super.onError(throwable, isOnCallback);
		// On failure the base handling runs first, then a placeholder icon replaces the image;
		// both paths dismiss the loading indicator.
		activity.bigPicView.setImageResource(R.drawable.ic_pic_40);
		DialogUtils.dismissLoading();
	}
}
