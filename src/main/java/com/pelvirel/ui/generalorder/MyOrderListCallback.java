/*
 * Receives the order list API response for MyOrderListActivity and stores the parsed data on the
 * activity. A null result or an empty item list goes through the failure path, so the activity
 * gets onLoadFailed instead of onLoadSuccess.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;

import com.ralrovel.utils.utils.ListUtils;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoGeneralOrderList;
import com.pelvirel.dto.DtoResult;

class MyOrderListCallback extends ApiCallback<DtoGeneralOrderList> {
    private final MyOrderListActivity activity;

    MyOrderListCallback(MyOrderListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        // Stored before the check, so orderData may be left null or holding an empty list when the
        // failure path runs.
        activity.orderData = (DtoGeneralOrderList) result.dataObject;
        if (activity.orderData == null || ListUtils.isEmpty(activity.orderData.itemList)) {
            // 返回的列表为空则执行加载失败逻辑
            onFailureResult(result);
        } else {
            activity.onLoadSuccess(); // 加载成功
        }
    }

    @Override
    public void onFailureResult(DtoResult result) {
        // The base class handles the failure first, then the activity switches to its failed
        // state.
        super.onFailureResult(result);
        activity.onLoadFailed(); // 加载失败
    }
}
