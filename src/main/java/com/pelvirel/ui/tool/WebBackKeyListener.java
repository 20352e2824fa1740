/*
 * Lets the back key step back through the guide activity's web view: on key-down with history
 * present, back goes to onBackWebView and the key is consumed; any other key or state returns
 * false so normal handling continues.
 */
package com.pelvirel.ui.tool;

import android.view.KeyEvent;
import android.view.View;

class WebBackKeyListener implements View.OnKeyListener {

    final WebsiteQueryGuideActivity activity;

    WebBackKeyListener(WebsiteQueryGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean canGoBack = activity.webView.canGoBack();
            if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack) {
                activity.onBackWebView(activity.webView);
                return true;
            }
        }
        return false;
    }
}
