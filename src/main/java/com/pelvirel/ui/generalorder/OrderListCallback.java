/*
 * Receives a page of orders for the introduce activity. It stores the response on the activity,
 * treats a null or empty list as a failure, and otherwise reports the load, also showing the
 * my-order tab when pageIndex is 1.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;

import com.ralrovel.utils.utils.ListUtils;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderList;
import com.pelvirel.dto.DtoResult;

class OrderListCallback extends ApiCallback<DtoGeneralOrderList> {

    final GeneralServiceIntroduceActivity activity;

    OrderListCallback(GeneralServiceIntroduceActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        activity.orderListResponse = (DtoGeneralOrderList) result.dataObject;
        // An empty list on any page goes to onFailureResult, so the activity gets onOrdersFailed
        // for it as well.
        if ((activity.orderListResponse == null) || (ListUtils.isEmpty(activity.orderListResponse.itemList))) {
            onFailureResult(result);
        } else {
            activity.onOrdersLoaded();

            if (activity.pageIndex == 1) {
                activity.showMyOrderTab();
            }
        }
    }

    @Override
    public void onFailureResult(DtoResult result) {
        // The base failure handling runs first and the activity's hook second, both for server
        // failures and for empty results forwarded above.
        super.onFailureResult(result);
        activity.onOrdersFailed();
    }
}
