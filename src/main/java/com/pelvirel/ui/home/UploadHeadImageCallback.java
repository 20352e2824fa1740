/*
 * After a head image upload succeeds, shows a toast and saves the returned sourcePath and
 * breviaryPath into the stored user info as headPortrait01 and headPortrait02.
 */
package com.pelvirel.ui.home;

import android.content.Context;

import com.pelvirel.manager.UserInfoManager;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.dto.DtoUploadHeadImage;
import com.pelvirel.entity.EntityUserInfo;

class UploadHeadImageCallback extends ApiCallback<DtoUploadHeadImage> {

    final UserSettingActivity userSettingActivity;

    UploadHeadImageCallback(UserSettingActivity userSettingActivity, Context context) {
        super(context);
        this.userSettingActivity = userSettingActivity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoUploadHeadImage dtoUploadHeadImage = (DtoUploadHeadImage) result.dataObject;
        // The toast is shown before the null check, so it appears even when the response carries
        // no data object.
        userSettingActivity.showShortToast("上传成功");
        // 更新用户信息
        if (dtoUploadHeadImage != null) {
            EntityUserInfo entityUserInfo = UserInfoManager.getInstance().getUserInfo();
            // With no stored user info, a new EntityUserInfo is created so that the returned paths
            // are still saved.
            if (entityUserInfo == null) {
                entityUserInfo = new EntityUserInfo();
            }
            entityUserInfo.headPortrait01 = dtoUploadHeadImage.sourcePath;
            entityUserInfo.headPortrait02 = dtoUploadHeadImage.breviaryPath;
            UserInfoManager.getInstance().save(entityUserInfo);
        }
    }
}
