/*
 * Builds the .NET API calls for the app's base info and for the social-insurance lookup.
 * loadSiSearchResult needs a jwt string, which it does not fetch itself; loadJwtToken is the call
 * that loads the credential. Each method passes its DTO class to the inherited get for parsing.
 */
package com.pelvirel.account;

import com.pelvirel.base.ApiRequestManager;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.ConstantsApiType;
import com.pelvirel.dto.DtoAppBaseInfo;
import com.pelvirel.dto.DtoSearchDetailInfo;
import com.pelvirel.dto.DtoSearchToken;
import com.ralrovel.utils.utils.MKeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础信息与社保查询
 */
public class GeneralNetwork extends ApiRequestManager {
    private static GeneralNetwork instance;

    public static synchronized GeneralNetwork getInstance() {
        if (instance == null) {
            instance = new GeneralNetwork();
        }
        return instance;
    }

    private GeneralNetwork() {
    }

    /**
     * APP基础信息（客服、图片地址、版本）
     */
    public void loadAppBaseInfo(ApiCallback<DtoAppBaseInfo> apiCallback) {
        get(ConstantsApiType.DOT_NET_API, "base_AppBaseInfo", new ArrayList<MKeyValue>(), apiCallback, DtoAppBaseInfo.class);
    }

    /**
     * 社保查询凭证
     */
    public void loadJwtToken(ApiCallback<DtoSearchToken> apiCallback) {
        get(ConstantsApiType.DOT_NET_API, "si_JwtToken", new ArrayList<MKeyValue>(), apiCallback, DtoSearchToken.class);
    }

    /**
     * 社保查询结果
     */
    public void loadSiSearchResult(String jwt, int agentId, ApiCallback<DtoSearchDetailInfo> apiCallback) {
        // jwt is sent exactly as given as a query value; agentId is turned into a string.
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("jwt", jwt));
        params.add(new MKeyValue("agentId", String.valueOf(agentId)));
        get(ConstantsApiType.DOT_NET_API, "si_SearchResult", params, apiCallback, DtoSearchDetailInfo.class);
    }
}
