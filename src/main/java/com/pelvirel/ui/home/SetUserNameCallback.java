/*
 * Runs after the server accepts a new user name. It shows a success toast, writes the name into
 * the in-memory user info and the preferences, flags the settings screen for reload and closes the
 * activity.
 */
package com.pelvirel.ui.home;

import android.content.Context;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.entity.EntityUserInfo;

class SetUserNameCallback
        extends ApiCallback {

    final PersonSetUserNameActivity setUserNameActivity;


    SetUserNameCallback(PersonSetUserNameActivity setUserNameActivity,
                               Context context) {
        super(context);
        this.setUserNameActivity = setUserNameActivity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        // 设置成功
        setUserNameActivity.showShortToast("设置成功，您可以使用用户名登录啦");
        EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();
        if (entityUserInfo != null) {
            entityUserInfo.accountName = setUserNameActivity.userName;
        }
        // The preference write runs even when no user info is stored, so preferences always carry
        // the new name.
        BaseApplication.prefs.setUsername(setUserNameActivity.userName);
        UserSettingActivity.needReload = true;
        setUserNameActivity.finish();
    }
}
