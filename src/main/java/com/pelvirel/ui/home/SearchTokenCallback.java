/*
 * First stage of the lookup: on success it saves the returned token through MessageManager and
 * starts the detail request with that token and a city id read from the fragment's city database,
 * chaining a SearchDetailCallback that holds this callback.
 */
package com.pelvirel.ui.home;

import android.content.Context;
import android.view.View;

import com.pelvirel.manager.MessageManager;
import com.pelvirel.account.GeneralNetwork;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.dto.DtoSearchToken;

/**
 * 查询Token回调
 */

class SearchTokenCallback extends ApiCallback<DtoSearchToken> {

    final HomeFragment fragment;

    SearchTokenCallback(HomeFragment fragment, Context context){
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoSearchToken dtoSearchToken = (DtoSearchToken) result.dataObject;
        // A null token ends the chain with no view change, so the panels keep their previous
        // state.
        if(dtoSearchToken != null){
            MessageManager.getInstance().saveSearchToken(dtoSearchToken);
            int agentId = fragment.operateCitiesDatabase.getCityId(35);
            GeneralNetwork.getInstance().loadSiSearchResult(dtoSearchToken.task_agency_jwt, agentId, new SearchDetailCallback(this, context));
        }
    }

    @Override
    public void onFailureResult(DtoResult result) {
        // Unlike SearchDetailCallback, super.onFailureResult is not called; only the two panels
        // are switched.
        fragment.relativeNoSearchRecord.setVisibility(View.VISIBLE);
        fragment.relativeHaveDetail.setVisibility(View.GONE);
    }

}
