/*
 * Closes the shared loading indicator when the web view finishes a page; the stored activity is
 * never read. onPageFinished can fire more than once for one load, so dismissLoading may run
 * repeatedly.
 */
package com.pelvirel.ui.generalorder;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvirel.update.DialogUtils;

class IntroduceWebViewClient extends WebViewClient {

    final GeneralServiceIntroduceActivity activity;

    IntroduceWebViewClient(GeneralServiceIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        DialogUtils.dismissLoading();
    }
}
