/*
 * Completes email verification as the step after SetEmailCallback, which stored the same address
 * with state 0. It flags the settings screen for reload and marks the stored user info's email as
 * checked. It then writes the address and an email state of 1 to the preferences, shows a success
 * toast and closes every activity.
 */
package com.pelvirel.ui.home;

import android.content.Context;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.entity.EntityUserInfo;
import com.pelvirel.manager.UserInfoManager;

class VerifyEmailCallback extends ApiCallback {

    final PersonSetEmailActivity setEmailActivity;


    VerifyEmailCallback(PersonSetEmailActivity setEmailActivity,
                               Context context) {
        super(context);
        this.setEmailActivity = setEmailActivity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        // 标记个人数据设置-需要刷新
        UserSettingActivity.needReload = true;
        // 用户信息
        EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();
        // Without stored user info, only the preferences are updated before all activities are
        // closed.
        if (entityUserInfo != null) {
            entityUserInfo.emailCheck = true;
            entityUserInfo.email = setEmailActivity.email;
            UserInfoManager.getInstance()
                           .save(entityUserInfo);
        }
        BaseApplication.prefs.setEmail(setEmailActivity.email);
        BaseApplication.prefs.setEmailState(1);
        // 验证成功
        setEmailActivity.showShortToast("验证成功");
        BaseApplication.finishAllActivities();
    }
}
