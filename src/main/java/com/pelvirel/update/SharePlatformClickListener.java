/*
 * Serves both as the click handler of ShareHelper's platform list and as a fallback
 * PlatformActionListener. A tap closes the list, looks up the platform whose name sits at the same
 * position in PLATFORM_NAMES, and shares the stored params. The result goes to the sharing
 * Activity's listener or, when it has none, to this object's toasts.
 */
package com.pelvirel.update;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * The platform picked in ShareHelper's list gets the share. The result goes to the sharing
 * Activity's own listener when it has one, else it is shown as a toast.
 */
class SharePlatformClickListener implements AdapterView.OnItemClickListener, PlatformActionListener {
    final Context context;
    final Platform.ShareParams params;
    final PlatformActionListener result;

    SharePlatformClickListener(Context context, Platform.ShareParams params, PlatformActionListener result) {
        this.context = context;
        this.params = params;
        this.result = result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DialogUtils.dismissListDialog();
        // position indexes PLATFORM_NAMES, so the list's labels must keep the same order and
        // count. Position 1 picks "WechatMoments".
        Platform platform = ShareSDK.getPlatform(ShareHelper.PLATFORM_NAMES[position]);
        platform.setPlatformActionListener(result != null ? result : this);
        platform.share(params);
    }

    /**
     * These three callbacks run only when result is null, because only then is this object set as
     * the platform's listener.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> map) {
        DialogUtils.showMessage(context, "分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        DialogUtils.showMessage(context, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        DialogUtils.showMessage(context, "已取消分享");
    }
}
