/*
 * Receives the base-number query result for the splash activity and stores it on the activity,
 * where the switch listener and text watcher also read it. A non-null range fills the input hint
 * with its minimum and maximum and shows the minimum; anything else takes the failure path.
 */
package com.pelvirel.ui.tool;

import android.content.Context;
import android.view.View;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoQueryBaseNumber;
import com.pelvirel.dto.DtoResult;

class BaseNumberLoadCallback extends ApiCallback<DtoQueryBaseNumber> {

    final SICalcSplashActivity activity;

    BaseNumberLoadCallback(SICalcSplashActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        activity.baseNumberQuery = (DtoQueryBaseNumber) result.dataObject;
        if (activity.baseNumberQuery != null) {
            activity.baseInsuranceInput.setHint(activity.baseNumberQuery.si_MinSecurityNumber + "元 ~ " + activity.baseNumberQuery.si_MaxSecurityNumber + "元");
            activity.showBaseNumber(activity.baseNumberQuery.si_MinSecurityNumber);
        } else {
            // Reusing the failure handler means an empty payload also shows the no-data layout and
            // hides the calculate button.
            onFailureResult(result);
        }
    }

    @Override
    public void onFailureResult(DtoResult result) {
        super.onFailureResult(result);
        activity.noDataLayout.setVisibility(View.VISIBLE);
        activity.calculateButton.setVisibility(View.GONE);
    }

}
