/*
 * Chrome client for the guide activity's web view; received page titles go straight to the default
 * WebChromeClient handling, and the activity reference is kept alongside.
 */
package com.pelvirel.ui.tool;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebTitleChromeClient extends WebChromeClient {

    final WebsiteQueryGuideActivity activity;

    WebTitleChromeClient(WebsiteQueryGuideActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
