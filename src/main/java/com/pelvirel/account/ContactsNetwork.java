/*
 * Binds this device to the logged-in user. The single call sends the personal token and the
 * device's Android ID as query pairs through the inherited get with no DTO class, so the response
 * is parsed as the bare result envelope.
 */
package com.pelvirel.account;

import android.provider.Settings;

import com.pelvirel.base.ApiRequestManager;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.ConstantsApiType;
import com.ralrovel.utils.utils.MKeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备
 */
public class ContactsNetwork extends ApiRequestManager {
    private static ContactsNetwork instance;

    public static synchronized ContactsNetwork getInstance() {
        if (instance == null) {
            instance = new ContactsNetwork();
        }
        return instance;
    }

    private ContactsNetwork() {
    }

    /**
     * 绑定设备与登录用户
     */
    public void bindDeviceAndUser(ApiCallback apiCallback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        // ANDROID_ID is read through the application's content resolver, so no activity is needed
        // to make this call.
        params.add(new MKeyValue("deviceId", Settings.Secure.getString(BaseApplication.instance.getContentResolver(),
                Settings.Secure.ANDROID_ID)));
        get(ConstantsApiType.DOT_NET_API, "user_BindDevice", params, apiCallback, null);
    }
}
