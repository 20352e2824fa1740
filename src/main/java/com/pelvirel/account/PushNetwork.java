/*
 * Uploads the push token for the logged-in user. The personal token and the push token go as query
 * pairs through the inherited get with no DTO class, so only the result envelope is parsed.
 */
package com.pelvirel.account;

import com.pelvirel.base.ApiRequestManager;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.ConstantsApiType;
import com.ralrovel.utils.utils.MKeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送
 */
public class PushNetwork extends ApiRequestManager {
    private static PushNetwork instance;

    /**
     * Lazily creates the shared instance under the class lock.
     */
    public static synchronized PushNetwork getInstance() {
        if (instance == null) {
            instance = new PushNetwork();
        }
        return instance;
    }

    private PushNetwork() {
    }

    /**
     * 上传推送设备token
     */
    public void sendDeviceToken(String pushToken, ApiCallback apiCallback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("pushToken", pushToken));
        get(ConstantsApiType.DOT_NET_API, "user_SetPushToken", params, apiCallback, null);
    }
}
