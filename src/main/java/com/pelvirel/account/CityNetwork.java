/*
 * Builds the city calls of the .NET API. Each method packs its arguments as string query pairs and
 * hands them to the inherited get, together with the call name and the DTO class to parse into;
 * get then sends the request and reports to the callback.
 */
package com.pelvirel.account;

import com.pelvirel.base.ApiRequestManager;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.constants.ConstantsApiType;
import com.pelvirel.dto.DtoHotCity;
import com.pelvirel.dto.DtoSearchBusinessCityInfo;
import com.ralrovel.utils.utils.MKeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市
 */
public class CityNetwork extends ApiRequestManager {
    private static CityNetwork instance;

    /**
     * Lazily creates the one shared instance. It is synchronized so that two threads making the
     * first call at the same time can't create two instances.
     */
    public static synchronized CityNetwork getInstance() {
        if (instance == null) {
            instance = new CityNetwork();
        }
        return instance;
    }

    private CityNetwork() {
    }

    /**
     * 城市的社保查询信息（查询网址、说明、下载地址）
     */
    public void loadSearchBusinessCityInfo(int cityId, ApiCallback<DtoSearchBusinessCityInfo> apiCallback) {
        List<MKeyValue> params = new ArrayList<>();
        params.add(new MKeyValue("cityId", String.valueOf(cityId)));
        get(ConstantsApiType.DOT_NET_API, "city_SearchBusinessInfo", params, apiCallback, DtoSearchBusinessCityInfo.class);
    }

    /**
     * 热门城市
     */
    public void loadHotCities(ApiCallback<DtoHotCity> apiCallback) {
        get(ConstantsApiType.DOT_NET_API, "city_HotCityList", new ArrayList<MKeyValue>(), apiCallback, DtoHotCity.class);
    }
}
