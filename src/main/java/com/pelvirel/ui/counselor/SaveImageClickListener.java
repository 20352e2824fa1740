/*
 * Saves the image shown in the full-screen dialog when its download button is tapped, passing the
 * original image URL to AppFileUtils.cacheImage. The result is reported as a message that includes
 * the stored path on success, or as a failure message.
 */
package com.pelvirel.ui.counselor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralrovel.utils.utils.PermissionUtils;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.AppFileUtils;

/**
 * 图片保存监听
 */
class SaveImageClickListener implements View.OnClickListener {
    final ConversationHelper helper;
    final String imagePath;
    final Context context;

    SaveImageClickListener(ConversationHelper helper, String imagePath, Context appContext) {
        this.helper = helper;
        this.imagePath = imagePath;
        context = appContext;
    }

    @Override
    public void onClick(View v) {
        // The permission check uses the helper's activity rather than the stored context. When it
        // returns false, the tap does nothing further in this listener.
        boolean hasPermission = PermissionUtils.havePermission(helper.activity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 33);
        if (hasPermission) {
            String storePath = AppFileUtils.cacheImage(imagePath);
            if (!TextUtils.isEmpty(storePath)) {
                DialogUtils.showMessage(context, "保存成功" + storePath);
            } else {
                DialogUtils.showMessage(context, "保存失败");
            }
        }
    }
}
