package com.pelvirel.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a link through ShareSDK: a list of platforms opens over the sharing Activity and the
 * chosen one gets the share. The Activity hears the result when it is a PlatformActionListener;
 * otherwise a toast tells it. layoutRes names the sharing screen's layout; the list needs no
 * anchor in it.
 */
public class ShareHelper {
    static final String[] PLATFORM_NAMES = {"Wechat", "WechatMoments", "QQ", "SinaWeibo"};
    private static final String[] PLATFORM_LABELS = {"微信好友", "微信朋友圈", "QQ", "新浪微博"};

    /** A link with title and text; imageUrl "" shares no image. */
    public static void showShare(Context context, String title, String text, String url, String imageUrl,
                                 int layoutRes) {
        showShareWithImage(context, title, text, null, url, imageUrl, layoutRes);
    }

    /** As showShare, naming the site (the app) that shares. */
    public static void showShareWithImage(Context context, String title, String text, String site, String url,
                                          String imageUrl, int layoutRes) {
        if (!(context instanceof Activity)) {
            DialogUtils.showMessage(context, "分享功能暂时不能使用,请稍后重试");
            return;
        }
        ShareSDK.initSDK(context);
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(url);
        params.setText(text);
        params.setUrl(url);
        if (!TextUtils.isEmpty(imageUrl)) {
            params.setImageUrl(imageUrl);
        }
        params.setSite(site);
        params.setSiteUrl(url);
        PlatformActionListener result = context instanceof PlatformActionListener
                ? (PlatformActionListener) context : null;
        DialogUtils.showListDialog(context, "分享到", PLATFORM_LABELS,
                new SharePlatformClickListener(context, params, result));
    }
}
