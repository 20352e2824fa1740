/*
 * Handles the log-in screen: onClick reads the three inputs and sends one UserAccountApi request
 * per button, each with a callback. Password log-in and auto log-in both go through LoginCallback
 * to onLoggedIn, which saves the credentials held in the account, password, openId and
 * thirdLoginPlatform fields and closes the screen. Register, activate and send-code end in
 * AccountStepCallback, which shows the next-step message. Reset chains validateCode into
 * resetPassword through ValidateCodeCallback.
 */
package com.pelvirel.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelvirel.R;
import com.pelvirel.account.UserAccountApi;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.dto.DtoLoginInfo;
import com.pelvirel.update.ChannelUtil;
import com.pelvirel.update.DialogUtils;

import org.xutils.view.annotation.ViewInject;

/**
 * 登录页面: log in, register with an activation code, and reset a forgotten password.
 */
public class LoginActivity extends BaseActivity {
    /** Started after a log-in when the caller asks for it with the extra needJump. */
    public static Intent jumpIntent;

    @ViewInject(R.id.editAccount)
    private EditText accountInput;
    @ViewInject(R.id.editPassword)
    private EditText passwordInput;
    @ViewInject(R.id.editCode)
    private EditText codeInput;

    /**
     * Read from the launching intent; onLoggedIn starts jumpIntent only when this is true and
     * jumpIntent is non-null.
     */
    boolean needJump;
    /**
     * The credentials of the log-in in flight. onLoggedIn saves these fields rather than the
     * inputs, so they must be set before login is sent.
     */
    String account;
    String password;
    String openId;
    int thirdLoginPlatform;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        subTag = "登录页面";
        init();
    }

    @Override
    protected void initData() {
        needJump = getIntent().getBooleanExtra("needJump", false);
        // Auto log-in takes every credential from the saved preferences, including a third-party
        // openid and platform.
        if (getIntent().getBooleanExtra("isAutoLogin", false)) {
            account = BaseApplication.prefs.getAccount();
            password = BaseApplication.prefs.getLoginPwd();
            openId = BaseApplication.prefs.getOpenid();
            thirdLoginPlatform = BaseApplication.prefs.getThirdType();
            accountInput.setText(account);
            // && binds tighter than ||, so this logs in when both account and password are saved,
            // or when an openid is saved; a saved openid with no password still logs in.
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password) || !TextUtils.isEmpty(openId)) {
                UserAccountApi.getInstance().login(account, password, openId, thirdLoginPlatform,
                        new LoginCallback(this, this));
            }
        }
    }

    @Override
    public void onClick(View view) {
        String phone = accountInput.getText().toString().trim();
        String pwd = passwordInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnLogin:
                if (TextUtils.isEmpty(phone)) {
                    DialogUtils.showMessage(this, "请输入用户名/手机号/邮箱");
                } else if (TextUtils.isEmpty(pwd)) {
                    DialogUtils.showMessage(this, "请输入密码");
                } else {
                    account = phone;
                    password = pwd;
                    // Clearing these makes onLoggedIn save a plain password log-in and drop any
                    // third-party values left from auto log-in.
                    openId = null;
                    thirdLoginPlatform = 0;
                    UserAccountApi.getInstance().login(account, password, null, 0, new LoginCallback(this, this));
                }
                break;
            case R.id.btnRegister:
                if (TextUtils.isEmpty(pwd)) {
                    DialogUtils.showMessage(this, "请输入密码");
                } else {
                    UserAccountApi.getInstance().register(phone, pwd, ChannelUtil.getChannel(this),
                            new AccountStepCallback(this, "激活码已发送，请输入激活码"));
                }
                break;
            case R.id.btnActivate:
                UserAccountApi.getInstance().checkRegisterCode(phone, ChannelUtil.getChannel(this), code,
                        new AccountStepCallback(this, "注册成功，请登录"));
                break;
            case R.id.btnSendCode:
                UserAccountApi.getInstance().sendVerifyCode(UserAccountApi.SEND_TYPE_RESET_PASSWORD, phone,
                        new AccountStepCallback(this, "验证码已发送"));
                break;
            case R.id.btnResetPwd:
                // Both code and new password are required before anything is sent; the phone is
                // not checked.
                if (TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd)) {
                    DialogUtils.showMessage(this, "请输入验证码和新密码");
                } else {
                    UserAccountApi.getInstance().validateCode(phone, code, new ValidateCodeCallback(this, phone, code, pwd));
                }
                break;
        }
    }

    void onLoggedIn(DtoLoginInfo loginInfo) {
        // Saves the credentials of the request that succeeded, then closes the login screen.
        UserAccountApi.getInstance().saveLoginInfo(account, password, openId, thirdLoginPlatform, this, loginInfo, null);
        if (needJump && jumpIntent != null) {
            startActivity(jumpIntent);
        }
        finish();
    }
}
