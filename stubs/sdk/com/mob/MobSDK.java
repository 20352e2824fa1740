// Stand-in for the MobSDK start-up call MobSDK.init(Context) (ui/information/InformationDetailActivity);
// it sets up ShareSDK.
package com.mob;

import android.content.Context;

import cn.sharesdk.framework.ShareSDK;

public class MobSDK {
    private MobSDK() {
    }

    public static void init(Context context) {
        ShareSDK.initSDK(context);
    }
}
