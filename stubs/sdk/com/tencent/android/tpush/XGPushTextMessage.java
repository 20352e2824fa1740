// Stand-in for the Tencent XG push SDK pass-through message (com.tencent.android.tpush.XGPushTextMessage).
package com.tencent.android.tpush;

/** A pass-through (non-notification) push message. */
public class XGPushTextMessage {
    private final String title;
    private final String content;
    private final String customContent;

    public XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() { return title; }
    public String getContent() { return content; }
    /** JSON text of the custom key/values, or null. */
    public String getCustomContent() { return customContent; }
}
