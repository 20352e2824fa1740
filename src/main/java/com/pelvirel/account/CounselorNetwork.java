package com.pelvirel.account;

import com.pelvirel.base.ApiRequestManager;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.ConstantsApiType;
import com.pelvirel.dto.DtoRYToken;
import com.ralrovel.utils.utils.MKeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 顾问
 */
public class CounselorNetwork extends ApiRequestManager {
    private static CounselorNetwork instance;

    public static synchronized CounselorNetwork getTimestamp() {
        if (instance == null) {
            instance = new CounselorNetwork();
        }
        return instance;
    }

    private CounselorNetwork() {
    }

    /**
     * 获取融云token
     */
    public void updateRyToken(int type, ApiCallback apiCallback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("token", BaseApplication.getPersonalToken()));
        params.add(new MKeyValue("type", String.valueOf(type)));
        get(ConstantsApiType.DOT_NET_API, "im_GetToken", params, apiCallback, DtoRYToken.class);
    }
}
