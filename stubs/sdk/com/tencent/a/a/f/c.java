package com.tencent.a.a.f;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in of the WeChat SDK's API object under the name the app calls it by: a(context, appId)
 * makes it, b() opens WeChat when it is installed.
 */
public class c {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private final Context context;

    private c(Context context) {
        this.context = context;
    }

    public static c a(Context context, String appId) {
        return new c(context);
    }

    /** Opens WeChat; false when it is not installed. */
    public boolean b() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
