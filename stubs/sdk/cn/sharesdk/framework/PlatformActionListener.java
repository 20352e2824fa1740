// Stand-in for ShareSDK's share result listener (cn.sharesdk.framework.PlatformActionListener).
// Written from the app's call sites (ui/information/InformationDetailActivity, update/ShareHelper).
package cn.sharesdk.framework;

import java.util.HashMap;

/** The result of a platform action, delivered on the main thread. */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
