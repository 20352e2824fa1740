/*
 * Handles the first step of setting an email. On success it shows a message and stores the new
 * address in the user info as not yet checked. It then sets the preference email state to 0 and
 * flags the settings screen for reload. Finally it moves the activity to verifyStep 1 and shows
 * the security code input, leaving the screen open for VerifyEmailCallback.
 */
package com.pelvirel.ui.home;

import android.content.Context;
import android.view.View;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.entity.EntityUserInfo;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.update.DialogUtils;

class SetEmailCallback extends ApiCallback {

    final PersonSetEmailActivity setEmailActivity;

    SetEmailCallback(PersonSetEmailActivity setEmailActivity,
                            Context context) {
        super(context);
        this.setEmailActivity = setEmailActivity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DialogUtils.showMessage(context, "设置成功");
        // 修改用户信息
        EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();
        if (entityUserInfo != null) {
            entityUserInfo.emailCheck = false;
            entityUserInfo.email = setEmailActivity.email;
            UserInfoManager.getInstance()
                           .save(entityUserInfo);
        }
        BaseApplication.prefs.setEmailState(0);
        // 标记个人数据设置-需要刷新
        UserSettingActivity.needReload = true;
        // 设置验证码布局可见
        setEmailActivity.verifyStep = 1;
        setEmailActivity.securityCodeLayout.setVisibility(View.VISIBLE);
    }
}
