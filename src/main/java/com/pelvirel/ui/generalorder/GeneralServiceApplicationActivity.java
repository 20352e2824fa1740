/*
 * Collects a phone number, an email and a service note for one product and submits them as a
 * general order. initData takes productId, productName and attribution from the launching intent,
 * closes the page when productId is empty, and fills the contact fields from the cached user info.
 * submit checks the phone, then the email, then that the note is not blank, and only then calls
 * GeneralOrderApi.addOrder with an AddGeneralOrderCallback holding this activity.
 */
package com.pelvirel.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.entity.EntityUserInfo;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.InputValidator;
import com.pelvirel.view.MyEditText;

import org.xutils.view.annotation.ViewInject;

/**
 * 通用服务申请页面
 */

public class GeneralServiceApplicationActivity extends BaseActivity {

    @ViewInject(R.id.textServiceName)
    public TextView serviceNameView;//对应的服务名称

    @ViewInject(R.id.editPhoneNumber)
    public EditText phoneEditText;//通用订单联系方式

    @ViewInject(R.id.editEmail)
    public EditText emailEditText;//电子邮箱

    @ViewInject(R.id.editApplyRemark)
    public MyEditText remarkEditText;//对应的申请备注

    private Intent intent;
    private String productId;//对应的产品id
    /**
     * Starts empty but is replaced in initData by the extra, which is null when the launcher
     * omitted it.
     */
    private String attribution="";// 通用订单的属性,此处接收

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        intent=getIntent();
        setContentView(R.layout.activity_service_application);
        subTag="通用订单申请服务页面";
        init();
    }

    @Override
    protected void initData()
    {
        // These keys match the extras GeneralServiceIntroduceActivity puts when it opens this
        // page.
        String productName = intent.getStringExtra("productName");
        productId = intent.getStringExtra("productId");
        attribution = intent.getStringExtra("attribution");
        if(TextUtils.isEmpty(productId))
        {
            DialogUtils.showMessage(context,"网络加载出错,请稍后重试");
            finish();
        }
        else
        {

            serviceNameView.setText(TextUtils.isEmpty(productName)?"申请服务":productName);
            EntityUserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            // With no cached user both fields stay empty for manual entry; empty profile values
            // also become empty text.
            if(userInfo!=null)
            {
                String email = userInfo.email;
                String phoneNumber = userInfo.mobilePhone;
                phoneEditText.setText(TextUtils.isEmpty(phoneNumber)?"":phoneNumber);
                emailEditText.setText(TextUtils.isEmpty(email)?"":email);

            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // The form button and the title-bar right button both submit.
            case R.id.btnSubmit://提交服务请求
            case R.id.btnRight:
                submit();
                break;
            case R.id.buttonReturn://退出界面
                finish();
                break;

        }
    }

    private void submit() {
        String phoneNumber = phoneEditText.getText().toString().trim();
        String email = emailEditText.getText().toString().trim();
        String note = remarkEditText.getText().toString().trim();

        // The checks run in sequence and stop at the first one that fails, so each tap reports at
        // most one problem.
        if(InputValidator.checkPhoneNumber(context,false,phoneNumber))
        {
            //判断邮箱
            if(InputValidator.checkEmail(context,true,email))
            {
                //输入内容均没有问题
                if(TextUtils.isEmpty(note))
                {
                    // A blank note is refused here, but only after the phone and email have
                    // passed.
                    showShortToast("请填写服务说明");
                }
                else
                {
                    //提交通用订单服务的申请
                    GeneralOrderApi.getInstance().addOrder(productId,
                            phoneNumber,email,note,attribution,
                            new AddGeneralOrderCallback(this,this));
                }
            }
        }

    }


}
