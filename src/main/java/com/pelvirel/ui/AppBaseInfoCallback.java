package com.pelvirel.ui;

import android.content.Context;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoAppBaseInfo;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.manager.VersionManager;

/**
 * Stores the app's base info: the service contacts and image addresses in the preferences, the
 * phone for verify-code problems, the current version, and the base info itself with it.
 */
class AppBaseInfoCallback extends ApiCallback<DtoAppBaseInfo> {

    AppBaseInfoCallback(Context context) {
        super(context);
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoAppBaseInfo info = (DtoAppBaseInfo) result.dataObject;
        BaseApplication.prefs.setKefuPhone(info.telphone);
        BaseApplication.prefs.setKefuEmail(info.kefuEmail);
        BaseApplication.prefs.setKefuQq(info.serviceQQ);
        BaseApplication.prefs.setKefuWeixin(info.serviceWeiXin);
        BaseApplication.prefs.setImageUrl(info.imgUrl);
        BaseApplication.prefs.setImageCmsUrl(info.cmsImageUrl);
        BaseApplication.checkCodePhone = info.getCheckCodePhone;
        if (info.version != null) {
            VersionManager.getInstance().save(info.version);
        }
        BaseApplication.daoSession.getDtoAppBaseInfoDao().deleteAll();
        BaseApplication.daoSession.getDtoAppBaseInfoDao().insert(info);
    }
}
