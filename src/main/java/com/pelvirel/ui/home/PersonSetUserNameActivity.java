/*
 * Screen for setting a user name: submit reads the field, lets InputValidator.checkUserName reject
 * it, and only then calls setUserName with a callback bound to this activity; the return button
 * closes the screen.
 */
package com.pelvirel.ui.home;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.pelvirel.R;
import com.pelvirel.account.UserAccountApi;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.update.InputValidator;

import org.xutils.view.annotation.ViewInject;

/**
 * 设置用户名页面
 */
public class PersonSetUserNameActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.editUserName)
    private EditText userNameInput;

    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_set_username);
        subTag = "修改用户名页面";
        init();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.buttonReturn:
                finish();
                break;
            case R.id.btnSubmit:
                // Not trimmed, unlike the email and password screens, so leading or trailing
                // spaces reach the validator and the server.
                userName = userNameInput.getText().toString();
                if(InputValidator.checkUserName(context, false, userName)){
                    UserAccountApi.getInstance().setUserName(userName, new SetUserNameCallback(this, context));
                }
                break;
        }
    }

}
