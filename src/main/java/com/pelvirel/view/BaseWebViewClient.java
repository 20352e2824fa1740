/*
 * Routes a BaseWebView's page events. Link loading is decided in shouldOverrideUrlLoading, and
 * page start, page finish and errors go to the listeners the view holds. The listeners are read
 * from the view's fields at each event, so ones set after construction are still called.
 */
package com.pelvirel.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralrovel.utils.utils.MLog;

/**
 * BaseWebView's client: http(s) links load in the view, other links (tel:, mailto:...) go to the
 * app that handles them; page start, finish and errors go to the view's listeners.
 */
class BaseWebViewClient extends WebViewClient {
    final BaseWebView webView;

    BaseWebViewClient(BaseWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself, and a null URL is treated the same
        // way.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            // Other schemes open in another app through ACTION_VIEW. When none handles the link,
            // the exception is logged and the link is still consumed by returning true, so the
            // page stays where it is.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            MLog.e("BaseWebView", "shouldOverrideUrlLoading " + e);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (webView.loadUrlListener != null) {
            webView.loadUrlListener.onLoadUrl(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Both listeners fire on every finished page, the page-finished one first.
        if (webView.pageFinishedListener != null) {
            webView.pageFinishedListener.onPageFinished();
        }
        if (webView.clearHistoryListener != null) {
            webView.clearHistoryListener.onClearHistory();
        }
    }

    /** Called for errors of the main page (newer systems route them here too). */
    @Override
    @SuppressWarnings("deprecation")
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        MLog.e("BaseWebView", "onReceivedError " + errorCode + " " + description + " " + failingUrl);
        if (webView.loadFailedListener != null) {
            webView.loadFailedListener.onLoadFailed();
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        // Only HTTP errors of the main page count; errors for resources inside it, such as images
        // or scripts, are ignored.
        if (request.isForMainFrame() && webView.loadFailedListener != null) {
            webView.loadFailedListener.onLoadError();
        }
    }
}
