// Stand-in for the MobSDK start-up call the app makes under the SDK's obfuscated name
// com.mob.a_2.a(Context) (ui/information/InformationDetailActivity); it sets up ShareSDK.
package com.mob;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public class a_2 {
    private a_2() {
    }

    public static void a(Context context) {
        ShareSDK.initSDK(context);
    }
}
