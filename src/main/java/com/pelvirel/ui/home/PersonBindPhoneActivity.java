/*
 * Verifies a phone number by SMS code. A phoneNumber extra selects the change-number flow; without
 * it the first-bind flow is used. startCountDown starts a 60-second countdown on the resend button
 * and requests a code of the type that matches the mode. Submit checks the phone format and that a
 * code was entered, then calls checkRegisterCode in bind mode or validateMobile in change mode.
 * The SMS receiver is created in initData, registered in onStart, unregistered in onStop, and is
 * given the code field.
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
import android.widget.TextView;

import com.ralrovel.utils.utils.MLog;
import com.pelvirel.R;
import com.pelvirel.account.UserAccountApi;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.receive.VerifySMSReceiver;
import com.pelvirel.update.ChannelUtil;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.InputValidator;
import com.pelvirel.update.SendCodeCountDownTimer;

import org.xutils.view.annotation.ViewInject;

/**
 * 绑定或更换手机号
 */
public class PersonBindPhoneActivity extends BaseActivity {
    @ViewInject(R.id.editPhone)
    TextView editPhone;
    @ViewInject(R.id.editSecurityCode)
    EditText editSecurityCode;
    @ViewInject(R.id.btnSendAgain)
    Button sendAgainButton;
    @ViewInject(R.id.textTips)
    TextView tipsText;
    @ViewInject(R.id.buttonTips)
    private Button tipsButton;

    private VerifySMSReceiver smsReceiver;
    private SendCodeCountDownTimer countDownTimer;
    /**
     * Overwritten from the phone field on submit and on resend, so later requests use the typed
     * number.
     */
    String phoneNumber;//传过来的手机号,如果存在就说明是更换绑定的手机号
    private String channel;//渠道号
    /**
     * true means the first-bind flow: the register code is checked on submit, and
     * SEND_TYPE_BIND_PHONE is used when sending the code.
     */
    private boolean isBindMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        subTag = "用户验证手机页面";
        init();
    }

    @Override
    protected void initData() {
        // The receiver is given the code field and is registered in onStart.
        smsReceiver = new VerifySMSReceiver(editSecurityCode);

        Intent intent = getIntent();
        phoneNumber = intent.getStringExtra("phoneNumber");
        channel = intent.getStringExtra("channel");
        // A channel from the intent wins; otherwise it is read through ChannelUtil.
        if (TextUtils.isEmpty(channel))
            channel = ChannelUtil.getChannel(context);

        // A non-empty extra selects change mode, and the phone field stays editable for the new
        // number.
        if (!TextUtils.isEmpty(phoneNumber)) {//是更换绑定的手机号模式
            isBindMode = false;
            editPhone.setEnabled(true);
            tipsText.setText("请输入要更换的手机号码并验证");
        } else {//首次绑定手机号模式
            isBindMode = true;
            tipsText.setText("请输入要绑定的手机号码并验证");
            if (!TextUtils.isEmpty(phoneNumber)) {
                editPhone.setText(phoneNumber);
                startCountDown();
                editPhone.setEnabled(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                String securityCode = editSecurityCode.getText().toString().trim();
                phoneNumber = editPhone.getText().toString().trim();
                // The phone must pass InputValidator before the code is checked.
                if (InputValidator.checkPhoneNumber(context, false, phoneNumber)) {
                    if (TextUtils.isEmpty(securityCode)) {
                        showShortToast("请输入验证码");
                    } else {
                        if (isBindMode)
                            UserAccountApi.getInstance().checkRegisterCode(phoneNumber, channel, securityCode, new BindPhoneNoopCallback(this, context));
                        else
                            UserAccountApi.getInstance().validateMobile(phoneNumber, securityCode, new BindPhoneSuccessCallback(this, context));

                    }
                }
                break;
            case R.id.btnSendAgain://提交信息中的发送验证码按钮
                phoneNumber = editPhone.getText().toString().trim();
                if (InputValidator.checkPhoneNumber(context, false, phoneNumber)) {
                    // A new code is sent only when no countdown exists or the previous one has
                    // finished, so taps during the 60 seconds do nothing.
                    if (countDownTimer == null)
                        startCountDown();
                    else if (countDownTimer.finished) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                        startCountDown();
                    }
                }
                break;
            case R.id.buttonTips://拨打客服电话
                try {
                    // Dials the number in BaseApplication.checkCodePhone. Any exception here shows
                    // a dialog instead of crashing.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + BaseApplication.checkCodePhone)));
                } catch (Exception e) {
                    MLog.i("用户验证手机页面", "onClick e = " + e);
                    DialogUtils.showMessage(context, "未获取到客服电话,请稍后重试!");
                }
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    /**
     * 开始验证码倒计时并发送验证码
     */
    private void startCountDown() {
        // 60000 ms in 1000 ms ticks gives 60 updates on the resend button.
        countDownTimer = new SendCodeCountDownTimer(60000, 1000, sendAgainButton, getResources());
        countDownTimer.start();
        tipsButton.setVisibility(View.VISIBLE);
        // The send type follows the mode: SEND_TYPE_BIND_PHONE for first bind,
        // SEND_TYPE_CHANGE_PHONE for change.
        int paramType = isBindMode ? UserAccountApi.SEND_TYPE_BIND_PHONE : UserAccountApi.SEND_TYPE_CHANGE_PHONE;
        UserAccountApi.getInstance().sendVerifyCode(paramType, phoneNumber, new SendBindCodeCallback(this, context));
    }

    @Override
    protected void onStart() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Pairs with unregisterReceiver in onStop, so the receiver is active only while the
        // activity is visible.
        registerReceiver(smsReceiver, intentFilter);
        super.onStart();
    }

    @Override
    protected void onStop() {
        unregisterReceiver(smsReceiver);
        super.onStop();
    }
}
