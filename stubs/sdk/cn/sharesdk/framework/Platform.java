// Stand-in for ShareSDK's share target (cn.sharesdk.framework.Platform and Platform.ShareParams).
// Written from the app's call sites (update/ShareHelper, ui/information/InformationDetailActivity).
// share() sends nothing anywhere: it records the share in ShareSDK (getLastSharePlatform /
// getLastShareParams) and reports onComplete, or onError when ShareSDK.initSDK was not called.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/** One share platform ("Wechat", "WechatMoments", "QQ", "SinaWeibo"...), made by ShareSDK.getPlatform. */
public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Shares the params; the listener hears the result on the main thread. */
    public void share(ShareParams params) {
        final boolean ready = ShareSDK.isInitialised();
        if (ready) {
            ShareSDK.record(this, params);
        }
        final PlatformActionListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    l.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    l.onError(Platform.this, ACTION_SHARE, new IllegalStateException("ShareSDK.initSDK not called"));
                }
            }
        });
    }

    @Override
    public String toString() {
        return name;
    }

    /** What is shared. */
    public static class ShareParams {
        private String title, titleUrl, text, url, imageUrl, site, siteUrl;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTitleUrl() { return titleUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
        public String getSite() { return site; }
        public void setSite(String site) { this.site = site; }
        public String getSiteUrl() { return siteUrl; }
        public void setSiteUrl(String siteUrl) { this.siteUrl = siteUrl; }
    }
}
