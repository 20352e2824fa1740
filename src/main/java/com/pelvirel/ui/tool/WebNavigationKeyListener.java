/*
 * Acts on the release of the back key, one step per press: for example, with the menu detail open
 * and pages in history, the first press only hides the menu and the second goes back. Returns
 * false when no step applies, so default back handling runs.
 */
package com.pelvirel.ui.tool;

import android.view.KeyEvent;
import android.view.View;

class WebNavigationKeyListener implements View.OnKeyListener {
    final WebsiteQueryGuideActivity activity;

    WebNavigationKeyListener(WebsiteQueryGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 返回键依次关闭菜单详情、加载层，再后退网页
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (activity.menuDetailLayout.getVisibility() == View.VISIBLE) {
                activity.menuDetailLayout.setVisibility(View.GONE);
                return true;
            }
            if (activity.loadingLayout.getVisibility() == View.VISIBLE) {
                activity.loadingLayout.setVisibility(View.GONE);
                return true;
            }
            if (activity.webView.canGoBack()) {
                activity.webView.goBack();
                return true;
            }
        }
        return false;
    }
}
