package com.pelvirel.update;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.ralrovel.utils.utils.StringUtils;

import java.util.regex.Pattern;

/**
 * Checks of typed input. Each check shows its own message when the input fails and returns
 * false; allowEmpty lets an empty input pass.
 */
public class InputValidator {
    private static final Pattern USER_NAME = Pattern.compile("^[A-Za-z0-9_\\u4e00-\\u9fa5]{2,20}$");

    public static boolean checkPhoneNumber(Context context, boolean allowEmpty, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return allowEmpty || fail(context, "请输入手机号码");
        }
        return StringUtils.isPhoneNumber(phone) || fail(context, "请输入正确的手机号码");
    }

    public static boolean checkEmail(Context context, boolean allowEmpty, String email) {
        if (TextUtils.isEmpty(email)) {
            return allowEmpty || fail(context, "请输入邮箱");
        }
        return StringUtils.isEmail(email) || fail(context, "请输入正确的邮箱");
    }

    /**
     * 2-20 letters, digits, "_" or Chinese characters, not only digits (a log-in name must not
     * look like a phone number).
     */
    public static boolean checkUserName(Context context, boolean allowEmpty, String userName) {
        if (TextUtils.isEmpty(userName)) {
            return allowEmpty || fail(context, "请输入用户名");
        }
        if (!USER_NAME.matcher(userName).matches()) {
            return fail(context, "用户名为2-20位字母、数字、下划线或汉字");
        }
        return !StringUtils.isNum(userName) || fail(context, "用户名不能为纯数字");
    }

    /**
     * Keeps a typed amount well-formed: at most two decimals, "0" before a leading ".", no
     * leading zeros. Rewrites the field only when the text changes, so a TextWatcher calling it
     * does not loop.
     */
    public static void filterInput(CharSequence input, EditText editText) {
        String text = input.toString();
        String filtered = text;
        int dot = filtered.indexOf('.');
        if (dot >= 0 && filtered.length() - dot - 1 > 2) {
            filtered = filtered.substring(0, dot + 3);
        }
        if (filtered.startsWith(".")) {
            filtered = "0" + filtered;
        }
        while (filtered.length() > 1 && filtered.charAt(0) == '0' && filtered.charAt(1) != '.') {
            filtered = filtered.substring(1);
        }
        if (!filtered.equals(text)) {
            editText.setText(filtered);
            editText.setSelection(filtered.length());
        }
    }

    private static boolean fail(Context context, String message) {
        DialogUtils.showMessage(context, message);
        return false;
    }
}
