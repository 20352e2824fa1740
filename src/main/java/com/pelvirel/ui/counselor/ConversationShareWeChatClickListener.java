/*
 * Click handler for a dialog button: it builds a WeChat API object from the app-wide context and
 * an app ID string, opens the WeChat app through it, then dismisses the shared dialog.
 */
package com.pelvirel.ui.counselor;

import android.view.View;

import com.pelvirel.base.BaseActivity;
import com.pelvirel.update.DialogUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *调用微信SDK，然后关闭对话框。
 */
class ConversationShareWeChatClickListener implements View.OnClickListener {
    final ConversationActivity activity;

    ConversationShareWeChatClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
      WXAPIFactory.createWXAPI(BaseActivity.context, "YOUR_WECHAT_APP_ID").openWXApp();
      DialogUtils.dismissDialog();
    }
}
