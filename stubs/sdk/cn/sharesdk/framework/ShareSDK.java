// Stand-in for the ShareSDK entry point (cn.sharesdk.framework.ShareSDK).
// Written from the app's call sites (update/ShareHelper, com.mob.MobSDK). It keeps the last share
// in memory so a test can see what was shared and where.
package cn.sharesdk.framework;

import android.content.Context;

/** Set-up and platforms of the share SDK. */
public class ShareSDK {
    private static volatile Context appContext;
    private static volatile Platform lastPlatform;
    private static volatile Platform.ShareParams lastParams;

    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext();
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** The platform of the last share, or null. */
    public static Platform getLastSharePlatform() {
        return lastPlatform;
    }

    /** What the last share sent, or null. */
    public static Platform.ShareParams getLastShareParams() {
        return lastParams;
    }

    static boolean isInitialised() {
        return appContext != null;
    }

    static synchronized void record(Platform platform, Platform.ShareParams params) {
        lastPlatform = platform;
        lastParams = params;
    }
}
