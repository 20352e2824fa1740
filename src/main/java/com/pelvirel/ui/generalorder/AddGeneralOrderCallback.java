/*
 * Handles the server reply to adding a general order. When the reply carries an order with a
 * non-empty id, it opens that order's record detail screen, raises static refresh flags shared
 * with two other screens, and closes the submitting activity.
 */
package com.pelvirel.ui.generalorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoAddGeneralOrder;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.entity.EntityGeneralOrder;

class AddGeneralOrderCallback extends ApiCallback<DtoAddGeneralOrder> {

    final GeneralServiceApplicationActivity activity;

    AddGeneralOrderCallback(GeneralServiceApplicationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessResult(DtoResult dtoResult) {
        // A null payload makes the whole callback do nothing, so the form stays open.
        DtoAddGeneralOrder data = (DtoAddGeneralOrder) dtoResult.dataObject;
        if (data != null) {
            EntityGeneralOrder item = data.item;
            // A null or empty id also leaves the form open with nothing shown.
            if (!TextUtils.isEmpty(item.id)) {
                activity.startActivity(new Intent(context, GeneralServiceRecordDetailActivity.class)
                                .putExtra("orderId", item.id)
                );
                GeneralServiceIntroduceActivity.needRefresh = true;
                MyOrderListActivity.needRefresh = true;
                activity.finish();
            }
        }
    }
}
