/*
 * Password change screen: submit trims both fields, runs them through hasInputError, and only when
 * that returns false calls updatePassword with a callback holding this activity.
 */
package com.pelvirel.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralrovel.utils.utils.StringUtils;
import com.pelvirel.R;
import com.pelvirel.account.UserAccountApi;
import com.pelvirel.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 修改密码页面
 */
public class PersonUpdatePwdActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.editOldPwd)
    private EditText oldPwdInput;
    @ViewInject(R.id.editNewPwd)
    private EditText newPwdInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        subTag = "修改密码页面";
        init();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSubmit:
                String oldPwd = oldPwdInput.getText().toString().trim();
                String newPwd = newPwdInput.getText().toString().trim();

                if (!hasInputError(oldPwd, newPwd))
                    UserAccountApi.getInstance().updatePassword(oldPwd, newPwd, new UpdatePasswordCallback(this, this));
                break;
        }
    }

    /**
     * 检查输入错误
     */
    private boolean hasInputError(String oldPwd, String newPwd) {
        // Checks run in order and stop at the first failure, so exactly one toast appears; for
        // example an empty old password is reported alone even if the new one is also invalid.
        boolean result = false;
        if (TextUtils.isEmpty(oldPwd)) {//检查旧密码是否为空
            showShortToast("请输入旧密码");
            result = true;
        } else if (TextUtils.isEmpty(newPwd)) {//检查新密码是否为空
            showShortToast("请输入新密码");
            result = true;
        } else if (!StringUtils.isNumAndLetter(newPwd)) {
            showLongToast("密码中不能包含中文");
            result = true;
        } else if (newPwd.length() < 6 || newPwd.length() > 16) {//新密码长度错误
            showShortToast("新密码长度要求6~16位");
            result = true;
        }
        return result;
    }

}
