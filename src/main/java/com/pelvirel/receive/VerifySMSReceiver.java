/*
 * Scans each SMS in a received broadcast and writes the code from the first body that contains 验证码
 * into the EditText given at construction.
 */
package com.pelvirel.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the code field with the verify code of an incoming SMS.
 */
public class VerifySMSReceiver extends BroadcastReceiver {
    /**
     * Matches a run of four to six digits with no digit on either side. In "验证码123456" it takes
     * 123456, while a seven-digit run matches nothing.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");
    private final EditText codeField;

    public VerifySMSReceiver(EditText codeField) {
        this.codeField = codeField;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        for (SmsMessage message : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String body = message.getMessageBody();
            Matcher matcher = body != null && body.contains("验证码") ? CODE.matcher(body) : null;
            if (matcher != null && matcher.find()) {
                codeField.setText(matcher.group(1));
                // Returning keeps the first code found; later messages in the same broadcast are
                // not read.
                return;
            }
        }
    }
}
