/*
 * Hosts one BaseWebView whose url and title come from the intent extras. The activity registers
 * itself as the view's LoadFailedListener, and both listener methods replace the web view with a
 * failure text. The title bar's return button is routed through onBackPressed, so it behaves the
 * same as the device key.
 */
package com.pelvirel.ui.tool;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.view.BaseWebView;
import com.pelvirel.view.MyRelativeTitle;

import org.xutils.view.annotation.ViewInject;

/**
 * 网页：显示 extra url 的网页，标题为 extra title；返回键先后退网页历史。
 */
public class BaseWebViewActivity extends BaseActivity implements BaseWebView.LoadFailedListener {

    @ViewInject(R.id.titleWebView)
    private MyRelativeTitle titleView;
    @ViewInject(R.id.webViewPage)
    BaseWebView webView;
    @ViewInject(R.id.textWebFail)
    private TextView failText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web_view);
        subTag = "网页";
        init();
    }

    @Override
    protected void initData() {
        titleView.setTitleText(getIntent().getStringExtra("title"));
        webView.setOnLoadFailedListener(this);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonReturn) {
            // Going through onBackPressed makes the on-screen button also step back through the
            // page history first.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only once the web view has no earlier page left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onLoadFailed() {
        // The web view is hidden rather than cleared, and nothing here shows it again.
        webView.setVisibility(View.GONE);
        failText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadError() {
        // An error is handled the same way as a failed load.
        onLoadFailed();
    }
}
