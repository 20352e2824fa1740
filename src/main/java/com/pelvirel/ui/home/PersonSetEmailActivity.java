/*
 * Lets the user enter an email address and, in a second step, the verification code sent to it.
 * The submit button branches on verifyStep: at 0 the address goes to setEmail, otherwise the typed
 * code and the address go to validateEmail, each with a callback that receives this activity. The
 * resend button starts a 60-second countdown and requests an email code for the stored address. An
 * SMS receiver built around the code field is registered in onStart and unregistered in onStop.
 */
package com.pelvirel.ui.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.pelvirel.R;
import com.pelvirel.account.UserAccountApi;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.receive.VerifySMSReceiver;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.InputValidator;
import com.pelvirel.update.SendCodeCountDownTimer;

import org.xutils.view.annotation.ViewInject;

/**
 * 修改邮箱信息页面
 */
public class PersonSetEmailActivity extends BaseActivity {

    /**
     * Package-private, so classes in this package, such as the callbacks handed this activity, can
     * read or change it; only 0 sends the address, any other value submits the code.
     */
    int verifyStep = 0;//0-设置邮箱,其他-验证邮箱
    @ViewInject(R.id.buttonTips)
    private Button tipsButton;//客服电话按钮
    @ViewInject(R.id.textTips)
    TextView tipsText;
    @ViewInject(R.id.editEmail)
    EditText emailInput;
    @ViewInject(R.id.editSecurityCode)
    EditText securityCodeInput;
    @ViewInject(R.id.btnSendAgain)
    Button sendAgainButton;
    @ViewInject(R.id.relativeSecurityCode)
    RelativeLayout securityCodeLayout;

    String email;
    private SendCodeCountDownTimer countDownTimer;
    private VerifySMSReceiver smsReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_email);
        subTag = "用户设置邮箱页面";
        init();
    }

    @Override
    protected void initData() {
        email = getIntent().getStringExtra("email");
        // Created once, so onStart and onStop register and unregister the same receiver instance.
        smsReceiver = new VerifySMSReceiver(securityCodeInput);
        if (!TextUtils.isEmpty(email)) {
            emailInput.setText(email);
            tipsText.setText("请输入要更换的电子邮箱并验证");
        } else {
            tipsText.setText("设置电子邮箱后可以用来登录");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSubmit:
                // Stored in the field as well, so sendSecurityCode sends to the last submitted or
                // passed-in address rather than to whatever is typed at that moment.
                email = emailInput.getText().toString().trim();
                if (InputValidator.checkEmail(context, false, email)) {
                    if (verifyStep == 0) {
                        UserAccountApi.getInstance().setEmail(email, new SetEmailCallback(this, this));
                    } else {
                        String securityCode = securityCodeInput.getText().toString().trim();
                        if (TextUtils.isEmpty(securityCode)) {
                            showShortToast("请输入验证码");
                        } else {
                            UserAccountApi.getInstance().validateEmail(securityCode, email, new VerifyEmailCallback(this, this));
                        }
                    }
                }
                break;
            case R.id.btnSendAgain:
                // A new code is requested only when no timer exists or the previous one has
                // finished, so taps during the countdown do nothing.
                if (countDownTimer == null) {
                    sendSecurityCode();
                } else {
                    if (countDownTimer.finished) {
                        // The finished timer is cancelled and dropped before sendSecurityCode
                        // replaces it with a fresh one.
                        countDownTimer.cancel();
                        countDownTimer = null;
                        sendSecurityCode();
                    }
                }
                break;
            case R.id.buttonTips://客服电话
                try {
                    // Any exception, such as no app able to handle the dial intent, falls back to
                    // a message dialog instead of crashing.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + BaseApplication.checkCodePhone)));
                } catch (Exception e) {
                    MLog.i("PersonBindEmailActivity", "onClick e = " + e);
                    DialogUtils.showMessageDialog(context, "未获取到客服电话,请稍后重试!");//弹出提示框
                }
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendSecurityCode() {
        // 60*1000 ms total with 1000 ms ticks gives 60 steps; the resend button and resources are
        // handed to the timer.
        countDownTimer = new SendCodeCountDownTimer(60*1000, 1000, sendAgainButton, getResources());
        countDownTimer.start();
        // The hotline button appears only after a code has been requested.
        tipsButton.setVisibility(View.VISIBLE);
        UserAccountApi.getInstance().sendVerifyCode(UserAccountApi.SEND_TYPE_EMAIL,email, new SendEmailCodeCallback(this, context));
    }

    /**
     * 启动短信监听器
     */
    @Override
    protected void onStart() {
        // Registering here and unregistering in onStop keeps the receiver active only while the
        // screen is started.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, intentFilter);
        super.onStart();
    }

    /**
     * 注销短信监听器
     */
    @Override
    protected void onStop() {
        unregisterReceiver(smsReceiver);
        super.onStop();
    }

}
