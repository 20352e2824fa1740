/*
 * Shows a terms page in a web view, loading the url passed in the intent. When the intent's
 * isAgree flag is false, agree and decline buttons plus a spacer view are shown; agreeing sends
 * the intent's code to agreeProtocol with a callback holding this activity, while declining or
 * returning just closes the screen. When isAgree is true all three views are hidden and the page
 * is only viewed.
 */
package com.pelvirel.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pelvirel.R;
import com.pelvirel.account.InsuranceApi;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.view.BaseWebView;

import org.xutils.view.annotation.ViewInject;

/**
 * 服务条款页面
 */
public class TermsOfServiceActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.buttonReturn)
    private ImageView returnButton;
    @ViewInject(R.id.webView)
    private BaseWebView webView;
    @ViewInject(R.id.viewCenter)
    private View centerView;
    @ViewInject(R.id.btnAgree)
    private Button agreeButton;
    @ViewInject(R.id.btnNoAgree)
    private Button noAgreeButton;

    private boolean isAgree;

    private String url;

    /**
     * Read from the intent in initData and sent unchanged to agreeProtocol.
     */
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_terms_of_service);
        subTag = "服务条款页面";
        init();
    }

    /**
     * Left empty; the click listeners are attached in initListener instead.
     */
    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        url = intent.getStringExtra("url");
        // Defaults to false, so an intent without this extra shows the agree and decline buttons.
        isAgree = intent.getBooleanExtra("isAgree",false);
        if(isAgree) {
            agreeButton.setVisibility(View.GONE);
            noAgreeButton.setVisibility(View.GONE);
            centerView.setVisibility(View.GONE);
        }else {
            agreeButton.setVisibility(View.VISIBLE);
            noAgreeButton.setVisibility(View.VISIBLE);
            centerView.setVisibility(View.VISIBLE);
        }
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {
        returnButton.setOnClickListener(this);
        agreeButton.setOnClickListener(this);
        noAgreeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnAgree:
                InsuranceApi.getInstance().agreeProtocol(code, new AcceptProtocolCallback(this, this));
                break;
            // Declining sends nothing to the server and behaves exactly like the return button.
            case R.id.btnNoAgree:
                finish();
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }
}
