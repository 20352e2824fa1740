/*
 * Completes the image load started by ConversationHelper.showBigImage. On success the drawable is
 * shown in the zoomable PhotoView. On error a message asks the user to retry later. Both paths
 * hide the progress bar that showBigImage made visible before the load began.
 */
package com.pelvirel.ui.counselor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import com.ralrovel.utils.implement.DefaultBitmapLoadCallBack;
import com.ralrovel.utils.photoview.PhotoView;
import com.pelvirel.update.DialogUtils;

/**
 * 图片加载回调
 */
class ImageLoadCallback extends DefaultBitmapLoadCallBack {
    final ConversationHelper helper;
    final PhotoView photoView;
    final ProgressBar progressBar;
    final Context context;

    ImageLoadCallback(ConversationHelper helper, PhotoView imageBigPic, ProgressBar progressBar, Context context) {
        super();
        this.helper = helper;
        this.photoView = imageBigPic;
        this.progressBar = progressBar;
        this.context = context;
    }

    @Override
    public void onSuccess(Drawable result) {
        photoView.setImageDrawable(result);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable x, boolean onCallback) {
        // The base class error handling runs before the progress bar is hidden and the message is
        // shown.
        super.onError(x, onCallback);
        progressBar.setVisibility(View.GONE);
        DialogUtils.showMessage(context, "图片加载失败,请稍后重试");
    }
}
