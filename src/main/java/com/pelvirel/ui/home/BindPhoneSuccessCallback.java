/*
 * Runs after the server confirms a phone binding. It marks the stored user info as mobile-checked
 * with the new number, puts the number in the app preferences, shows a success toast and closes
 * every activity through BaseApplication. It also sets UserSettingActivity.needReload so the
 * settings screen reloads its data.
 */
package com.pelvirel.ui.home;

import android.content.Context;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneral;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.entity.EntityUserInfo;

class BindPhoneSuccessCallback extends ApiCallback<DtoGeneral> {

    final PersonBindPhoneActivity bindPhoneActivity;


    BindPhoneSuccessCallback(PersonBindPhoneActivity bindPhoneActivity,
                                    Context context) {
        super(context);
        this.bindPhoneActivity = bindPhoneActivity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        // 标记个人数据设置-需要刷新
        UserSettingActivity.needReload = true;
        // 用户信息
        EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();
        // Without stored user info the record update is skipped, but the preference write, toast
        // and shutdown of all activities below still run.
        if (entityUserInfo != null) {
            entityUserInfo.mobileCheck = true;
            entityUserInfo.mobilePhone = bindPhoneActivity.phoneNumber;
            UserInfoManager.getInstance()
                           .save(entityUserInfo);
        }
        BaseApplication.prefs.setPhoneNumber(bindPhoneActivity.phoneNumber);
        // 绑定成功
        bindPhoneActivity.showShortToast("绑定成功");
        BaseApplication.finishAllActivities();
    }
}
