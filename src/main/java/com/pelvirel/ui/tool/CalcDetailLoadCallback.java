/*
 * Handles the pay-line calculation result for the detail activity. It stores the result, creates a
 * fresh message entity for the activity to fill, then builds detail rows from the base salary and
 * binds them through the activity's inner adapter. The list and total views are shown together, or
 * both hidden when no rows come back.
 */
package com.pelvirel.ui.tool;

import android.content.Context;
import android.view.View;

import com.ralrovel.utils.utils.ListUtils;
import com.pelvirel.R;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoCalcPayLine;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.entity.EntityInsuranceSendToMessage;

import java.util.ArrayList;

class CalcDetailLoadCallback extends ApiCallback<DtoCalcPayLine> {

    final SICalcDetailActivity activity;

    CalcDetailLoadCallback(SICalcDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        activity.payLine = (DtoCalcPayLine) result.dataObject;
        activity.sendMessage = new EntityInsuranceSendToMessage();
        // prepareMessage runs after sendMessage is replaced, so anything it does with sendMessage
        // sees the new entity, not one from an earlier result.
        activity.prepareMessage();
        ArrayList items = activity.buildDetailList(activity.baseSalary, 0.0, 0.0);
        SICalcDetailActivity.DetailAdapter adapter = activity.new DetailAdapter(activity.detailListView, items, R.layout.list_item_calc_details);
        activity.detailListView.setAdapter(adapter);
        if (ListUtils.isEmpty(items)) {
            activity.detailListView.setVisibility(View.GONE);
            activity.detailTotalView.setVisibility(View.GONE);
        } else {
            activity.detailTotalView.setVisibility(View.VISIBLE);
            activity.detailListView.setVisibility(View.VISIBLE);
        }
    }
}
