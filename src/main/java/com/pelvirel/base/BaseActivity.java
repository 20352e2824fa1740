package com.pelvirel.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

/**
 * The base of every screen: after setContentView a subclass calls init(), which injects the
 * views and runs initView, initData and initListener in that order. Layouts route clicks to
 * onClick.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /** The screen in front. */
    public static Context context;
    /** The page name for analytics. */
    protected String subTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        BaseApplication.activities.add(this);
    }

    protected void init() {
        x.view().inject(this);
        initView();
        initData();
        initListener();
    }

    protected void initView() {
    }

    protected abstract void initData();

    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
        MobclickAgent.onPageStart(subTag);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(subTag);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        BaseApplication.activities.remove(this);
        super.onDestroy();
    }

    /** Goes one page back in the web view; false when it has no page to go back to. */
    protected boolean onBackWebView(WebView webView) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void showShortToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
}
