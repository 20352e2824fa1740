/*
 * Click listener that closes the open dialog through DialogUtils and then opens the WeChat app,
 * using an API object built from the shared base-activity context and a fixed app id string.
 */
package com.pelvirel.ui.home;

import android.view.View;

import com.pelvirel.base.BaseActivity;
import com.pelvirel.update.DialogUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信点击监听
 */
class AboutWeChatShareListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutWeChatShareListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissDialog();
        WXAPIFactory.createWXAPI(BaseActivity.context, "WECHAT_APP_ID").openWXApp();
    }

}
