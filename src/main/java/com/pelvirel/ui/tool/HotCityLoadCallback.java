/*
 * Loads hot cities for the city chooser. On success it dismisses the loading dialog and, when the
 * payload holds items, appends them to the activity's hotCities list and tells the adapter to
 * redraw.
 */
package com.pelvirel.ui.tool;

import android.content.Context;

import com.ralrovel.utils.utils.ListUtils;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoHotCity;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.update.DialogUtils;

class HotCityLoadCallback extends ApiCallback<DtoHotCity> {

    final CityChooseActivity activity;

    HotCityLoadCallback(CityChooseActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The empty override replaces ApiCallback's start handling for this request.
     */
    @Override
    public void onStarted() {
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DialogUtils.dismissLoading();
        DtoHotCity dataObject = (DtoHotCity) result.dataObject;
        if (dataObject != null && !ListUtils.isEmpty(dataObject.itemList)) {
            // Appending rather than replacing keeps whatever hotCities already held.
            activity.hotCities.addAll(dataObject.itemList);
            activity.hotCityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailureResult(DtoResult result) {
        super.onFailureResult(result);
    }

}
