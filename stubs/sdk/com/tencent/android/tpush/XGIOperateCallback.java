// Stand-in for the Tencent XG push SDK operation callback (com.tencent.android.tpush.XGIOperateCallback).
// Written from the app's call sites (account/PushRegisterCallback).
package com.tencent.android.tpush;

/** Outcome of a push operation such as registerPush; called on the main thread. */
public interface XGIOperateCallback {
    /** @param data for registerPush, the device token (a String) */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
