// Stand-in for the WeChat open SDK's API factory and API object, under the obfuscated name the
// app calls (com.tencent.a.a.f.c): a(Context, appId) makes the API, b() opens the WeChat app.
// Written from the app's call sites (ui/counselor/ConversationShareWeChatClickListener, ui/home/AboutWeChatShareListener).
package com.tencent.a.a.f;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** The WeChat API of one app id. */
public class c {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private final Context context;
    private final String appId;

    private c(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public static c a(Context context, String appId) {
        return new c(context, appId);
    }

    /** Opens the WeChat app; false when it is not installed. */
    public boolean b() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        Log.d("WeChatApi", "open WeChat for " + appId + ": " + (intent != null));
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
