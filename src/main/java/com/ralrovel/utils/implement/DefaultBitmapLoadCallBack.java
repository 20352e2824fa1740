/*
 * A do-nothing xUtils image callback whose only effect is logging load errors; subclasses override
 * just the steps they need.
 */
package com.ralrovel.utils.implement;

import android.graphics.drawable.Drawable;

import com.ralrovel.utils.utils.MLog;

import org.xutils.common.Callback;

/**
 * The image callback handed to x.image().bind; subclasses override what they need.
 */
public class DefaultBitmapLoadCallBack implements Callback.CommonCallback<Drawable> {
    @Override
    public void onSuccess(Drawable result) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Logs the throwable's text under this class's tag; isOnCallback is not used.
        MLog.e("DefaultBitmapLoadCallBack", "onError " + ex);
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
