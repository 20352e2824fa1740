package com.pelvirel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The app's WebView: JavaScript and DOM storage on, and its own WebViewClient that keeps links
 * in the view and tells the screen about the page through the listeners below.
 */
public class BaseWebView extends WebView {
    /** A page finished loading. */
    public interface PageFinishedListener {
        void onPageFinished();
    }

    public interface LoadFailedListener {
        /** The page could not be loaded (no network, bad host...). */
        void onLoadFailed();

        /** The server answered the page with an HTTP error. */
        void onLoadError();
    }

    /** A page finished loading: the moment a screen may clear the history behind it. */
    public interface ClearHistoryListener {
        void onClearHistory();
    }

    /** A page starts loading, with its URL. */
    public interface LoadUrlListener {
        void onLoadUrl(String url);
    }

    PageFinishedListener pageFinishedListener;
    LoadFailedListener loadFailedListener;
    ClearHistoryListener clearHistoryListener;
    LoadUrlListener loadUrlListener;

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new BaseWebViewClient(this));
    }

    public void setPageFinishedListener(PageFinishedListener listener) {
        pageFinishedListener = listener;
    }

    public void setOnLoadFailedListener(LoadFailedListener listener) {
        loadFailedListener = listener;
    }

    public void setOnClearHistoryListener(ClearHistoryListener listener) {
        clearHistoryListener = listener;
    }

    public void setOnLoadUrlListener(LoadUrlListener listener) {
        loadUrlListener = listener;
    }
}
