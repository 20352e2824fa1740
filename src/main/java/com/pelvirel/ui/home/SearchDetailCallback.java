/*
 * Second stage of the social-insurance lookup begun by SearchTokenCallback, filling that
 * callback's fragment views from the returned detail. A result with no data, or with isSearched
 * false, is routed to onFailureResult, which shows the no-record panel and hides the detail panel.
 * Inside the detail panel, a pay month that is empty, "0" or "0.0" switches to the no-payment
 * view; otherwise the latest month, personal and company amounts and total months are filled in.
 */
package com.pelvirel.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralrovel.utils.utils.NumberUtils;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.dto.DtoSearchDetailInfo;
import com.pelvirel.update.ServiceDateUtils;

/**
 * 查询详情回调
 */

class SearchDetailCallback extends ApiCallback<DtoSearchDetailInfo> {

    /**
     * The fragment is reached through this reference, so no separate fragment field is kept.
     */
    final SearchTokenCallback searchTokenCallback;

    SearchDetailCallback(SearchTokenCallback searchTokenCallback, Context context) {
        super(context);
        this.searchTokenCallback = searchTokenCallback;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoSearchDetailInfo dtoSiDetailInfo = (DtoSearchDetailInfo) result.dataObject;
        if(dtoSiDetailInfo != null && dtoSiDetailInfo.isSearched){//社保能查到
            searchTokenCallback.fragment.relativeNoSearchRecord.setVisibility(View.GONE);
            searchTokenCallback.fragment.relativeHaveDetail.setVisibility(View.VISIBLE);

            searchTokenCallback.fragment.textName.setText(dtoSiDetailInfo.name);
            searchTokenCallback.fragment.textStatus.setText(dtoSiDetailInfo.stateName);
            searchTokenCallback.fragment.textCompany.setText(dtoSiDetailInfo.company);
            // Only these three literal strings count as no payment; "0.00", for example, takes the
            // payment branch.
            if(TextUtils.isEmpty(dtoSiDetailInfo.payMonth) || TextUtils.equals(dtoSiDetailInfo.payMonth,"0") || TextUtils.equals(dtoSiDetailInfo.payMonth,"0.0")){
                searchTokenCallback.fragment.relativeHaveRecord.setVisibility(View.GONE);
                searchTokenCallback.fragment.relativeNoRecord.setVisibility(View.VISIBLE);
            }else {
                searchTokenCallback.fragment.relativeHaveRecord.setVisibility(View.VISIBLE);
                searchTokenCallback.fragment.relativeNoRecord.setVisibility(View.GONE);
                searchTokenCallback.fragment.textRecentPayMonth.setText(ServiceDateUtils.getYyyyMM(dtoSiDetailInfo.payMonth));
                searchTokenCallback.fragment.textPersonPayment.setText(NumberUtils.formatFloatNumber(dtoSiDetailInfo.perMoney));
                searchTokenCallback.fragment.textCompanyPayment.setText(NumberUtils.formatFloatNumber(dtoSiDetailInfo.comMoney));
                searchTokenCallback.fragment.textTotalPayMonth.setText(dtoSiDetailInfo.totalMonth+"个月");
            }
            // Set in both payment branches, whenever a record was found.
            searchTokenCallback.fragment.textUpdateTime.setText(ServiceDateUtils.getYyyyMMdd(dtoSiDetailInfo.updateTime));
        }else {
            // Reuses the failure path, so the base handling in super runs and the panels switch
            // the same way as for a failed request.
            onFailureResult(result);
        }
    }

    @Override
    public void onFailureResult(DtoResult result) {
        super.onFailureResult(result);
        searchTokenCallback.fragment.relativeNoSearchRecord.setVisibility(View.VISIBLE);
        searchTokenCallback.fragment.relativeHaveDetail.setVisibility(View.GONE);
    }

}
