/*
 * A CountDownTimer bound to the send-code button. Each tick disables the button, greys its text
 * and shows the whole seconds left. The finish enables it again in blue with a resend label.
 */
package com.pelvirel.update;

import android.content.res.Resources;
import android.os.CountDownTimer;
import android.widget.Button;

import com.pelvirel.R;

/**
 * Disables the send-code button (greyed) and shows the seconds left; enables it again at the end.
 */
public class SendCodeCountDownTimer extends CountDownTimer {
    private final Button button;
    private final Resources resources;
    /**
     * True only after onFinish; each tick sets it back to false, so callers can check whether the
     * wait is over.
     */
    public boolean finished;

    public SendCodeCountDownTimer(long millisInFuture, long countDownInterval, Button button, Resources resources) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.resources = resources;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        finished = false;
        button.setEnabled(false);
        button.setTextColor(resources.getColor(R.color.tab_normal));
        // Integer division drops the fraction, so 59,800 ms left shows 59.
        button.setText((millisUntilFinished / 1000) + "秒后重发");
    }

    @Override
    public void onFinish() {
        finished = true;
        button.setEnabled(true);
        button.setTextColor(resources.getColor(R.color.text_blue));
        button.setText("重新发送");
    }
}
