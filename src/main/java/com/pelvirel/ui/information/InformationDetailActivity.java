/*
 * Displays one article page in a BaseWebView under a title bar and lets the user share it.
 * initData reads the url, title and share fields from the launching intent and finishes at once
 * when the url is empty; otherwise it shows a loading dialog and starts the load, and
 * onPageFinished closes that dialog. The right title button hands the share fields to ShareHelper,
 * and the Platform callbacks report success or failure with a message.
 */
package com.pelvirel.ui.information;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.ralrovel.utils.utils.MLog;
import com.mob.MobSDK;
import com.pelvirel.R;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.constants.AppConstants;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.ShareHelper;
import com.pelvirel.view.BaseWebView;
import com.pelvirel.view.MyRelativeTitle;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

public class InformationDetailActivity extends BaseActivity implements PlatformActionListener, BaseWebView.PageFinishedListener {

    @ViewInject(R.id.webView)
    BaseWebView webView;
    @ViewInject(R.id.relativeTitle)
    MyRelativeTitle relativeTitle;

    private String url;

    private String imageUrl;
    private String shareTitle;
    private String shareDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detail);
        subTag = "资讯详情页面";
        init();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        String titleText = intent.getStringExtra("title");
        shareTitle = intent.getStringExtra("shareTitle");
        shareDesc = intent.getStringExtra("shareDesc");
        String shareLogo = intent.getStringExtra("shareLogo");
        // Without a url there is nothing to show, so the user gets a message and the activity
        // closes; the return keeps the listener, loading dialog and load below from running.
        if (TextUtils.isEmpty(url)) {
            DialogUtils.showMessage(context, "数据获取有误,请稍后重试");
            finish();
            return;
        }
        if (!TextUtils.isEmpty(titleText)) {
            relativeTitle.setTitleText(titleText);
        } else {
            relativeTitle.setTitleText("详情");
        }
        // Registered before loadUrl so the page-finished callback can close the loading dialog
        // opened just below.
        webView.setPageFinishedListener(this);
        // An empty logo stays an empty string; any other value goes through
        // BaseApplication.getUrlPrefixed before it is used as the share image.
        imageUrl = TextUtils.isEmpty(shareLogo) ? "" : BaseApplication.getUrlPrefixed(shareLogo);
        MLog.i("InformationDetailActivity", "initData imageUrl = " + imageUrl);
        DialogUtils.showLoading(context);
        webView.loadUrl(url);

        MobSDK.init(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnImageRight:
                // Any exception from the share helper is logged and turned into a message instead
                // of closing the activity.
                try {
                    ShareHelper.showShareWithImage(this, shareTitle, shareDesc, AppConstants.appName ,url, imageUrl, R.layout.activity_information_detail);
                } catch (Exception e) {
                    MLog.e("InformationDetailActivity", "onClick" + e.toString());
                    DialogUtils.showMessage(context, "分享功能暂时不能使用,请稍后重试");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        MLog.i("InformationDetailActivity", "onComplete platform = " + platform);
        DialogUtils.showMessage(context, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        MLog.i("InformationDetailActivity", "onError i = " + i + " throwable = " + throwable);
        DialogUtils.showMessage(context, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int i) {
        MLog.i("InformationDetailActivity", "onCancel platform = " + platform);
    }

    @Override
    public void onPageFinished() {
        DialogUtils.dismissLoading();
    }
}
