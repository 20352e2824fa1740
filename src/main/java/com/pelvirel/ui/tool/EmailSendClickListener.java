/*
 * Sends the calculation by e-mail from the detail activity's dialog. The typed address is checked
 * first; a valid one starts the request with the activity's city, nature, household city and base
 * salary, and EmailSendCallback closes the dialog on success, while an invalid one only shows a
 * message and leaves the dialog open.
 */
package com.pelvirel.ui.tool;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ralrovel.utils.utils.StringUtils;
import com.pelvirel.account.InsuranceApi;
import com.pelvirel.update.DialogUtils;

class EmailSendClickListener implements View.OnClickListener {

    final SICalcDetailActivity activity;
    final EditText text;
    final Dialog dialog;

    EmailSendClickListener(SICalcDetailActivity activity, EditText text, Dialog dialog) {
        this.activity = activity;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String email = text.getText().toString();
        if (StringUtils.isEmail(email)) {
            InsuranceApi.getInstance().sendEmail(activity.cityId, activity.natureId, activity.householdCityId,
                    activity.baseSalary, 0.0, 0.0, email,
                    new EmailSendCallback(this, activity));
        } else {
            DialogUtils.showMessage(activity, "请输入正确的邮箱");
        }
    }
}
