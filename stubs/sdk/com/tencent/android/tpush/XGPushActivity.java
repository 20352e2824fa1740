// Stand-in for the Tencent XG push SDK notification activity (com.tencent.android.tpush.XGPushActivity).
// Referenced by class name in account/UserAccountApi; it only closes itself.
package com.tencent.android.tpush;

import android.app.Activity;
import android.os.Bundle;

/** The activity a push notification opens; here it finishes at once. */
public class XGPushActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
