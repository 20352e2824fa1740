// Stand-in for the Tencent XG push SDK entry point (com.tencent.android.tpush.XGPushManager).
// Written from the app's call sites (account/UserAccountApi). No push service is contacted.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.MessageDigest;

/** Registers the device for push: the token is made locally from the package and the account. */
public class XGPushManager {
    private static final String TAG = "XGPushManager";

    private XGPushManager() {
    }

    /** Calls callback.onSuccess(token, 0) on the main thread; the same account always gets the same token. */
    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        String pkg = context == null ? "" : context.getPackageName();
        final String token = tokenFor(pkg + "|" + account);
        Log.d(TAG, "registerPush account=" + account + " token=" + token);
        post(new Runnable() {
            public void run() { if (callback != null) callback.onSuccess(token, 0); }
        });
    }

    public static void unregisterPush(Context context) {
        unregisterPush(context, null);
    }

    /** Calls callback.onSuccess(null, 0) on the main thread. */
    public static void unregisterPush(Context context, final XGIOperateCallback callback) {
        Log.d(TAG, "unregisterPush");
        post(new Runnable() {
            public void run() { if (callback != null) callback.onSuccess(null, 0); }
        });
    }

    private static String tokenFor(String seed) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(seed.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(seed.hashCode());
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
