/*
 * Watches the base amount input on the splash activity, unchecking the minimum-base checkbox when
 * the field is emptied or no longer matches the queried minimum, and passing non-empty text to
 * InputValidator.filterInput.
 */
package com.pelvirel.ui.tool;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelvirel.update.InputValidator;

class SecurityNumberTextWatcher implements TextWatcher {

    final SICalcSplashActivity activity;

    SecurityNumberTextWatcher(SICalcSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 如果输入框中的数字不等于最小基数的值，就要案去选择
        String text = s.toString().trim();
        if (TextUtils.isEmpty(text)) {
            activity.baseMinimumCheckBox.setChecked(false);
        } else {
            if (activity.baseNumberQuery != null) {
                // Example: with a minimum whose text form is 3000, typing 3000 keeps the box
                // checked and 30000 unchecks it; the match is on trimmed text, not on numeric
                // value.
                if (!TextUtils.equals(text, String.valueOf(activity.baseNumberQuery.si_MinSecurityNumber))) {
                    activity.baseMinimumCheckBox.setChecked(false);
                }
            }
            InputValidator.filterInput(s, activity.baseInsuranceInput);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
