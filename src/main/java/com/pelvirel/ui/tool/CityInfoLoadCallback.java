/*
 * Handles the business-city lookup for the website query guide. A found city is resolved in the
 * local cities database to its name and query code, and the name goes to showSearchResult; a null
 * payload or a failed request shows the result with an empty name.
 */
package com.pelvirel.ui.tool;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.dto.DtoSearchBusinessCityInfo;
import com.pelvirel.entity.EntityNewCity;

class CityInfoLoadCallback extends ApiCallback<DtoSearchBusinessCityInfo> {

    final WebsiteQueryGuideActivity activity;

    CityInfoLoadCallback(WebsiteQueryGuideActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The empty override replaces ApiCallback's own start handling for this request.
     */
    @Override
    public void onStarted() {
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        activity.cityInfo = (DtoSearchBusinessCityInfo) result.dataObject;
        if (activity.cityInfo == null) {
            onFailureResult(result);
        } else {
            // queryCity gets an empty second argument, as in the hot city selection.
            EntityNewCity entityNewCity = activity.citiesDatabase.queryCity(activity.cityInfo.cityId, "");
            activity.queryCode = activity.citiesDatabase.findQueryCode(activity.cityInfo.cityId);
            // A city missing from the local database falls back to an empty name, the same value
            // the failure path passes.
            activity.showSearchResult(entityNewCity != null ? entityNewCity.Name : "");
        }
    }

    @Override
    public void onFailureResult(DtoResult result) {
        super.onFailureResult(result);
        activity.showSearchResult("");
    }


}
