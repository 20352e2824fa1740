/*
 * Applies a choice from the household property list dialog: the chosen name is shown, its matching
 * id is stored as householdPropertyCount, and checkAndQuery runs before the list dialog closes.
 */
package com.pelvirel.ui.tool;

import android.view.View;
import android.widget.AdapterView;

import com.pelvirel.update.DialogUtils;

class HouseholdPropertyClickListener implements AdapterView.OnItemClickListener {

    final SICalcSplashActivity activity;

    HouseholdPropertyClickListener(SICalcSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // natureNames and natureIds are read at the same position, so the two arrays must stay
        // aligned.
        activity.householdPropertyView.setText(activity.natureNames[position]);
        activity.householdPropertyCount = activity.natureIds[position];
        activity.householdPropertyView.setVisibility(View.VISIBLE);
        activity.checkAndQuery();
        DialogUtils.dismissListDialog();
    }
}
