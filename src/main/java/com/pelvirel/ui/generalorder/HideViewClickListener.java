/*
 * Click handler that hides the record detail activity's order info panel with GONE, so the panel
 * also gives up its layout space.
 */
package com.pelvirel.ui.generalorder;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {

    final GeneralServiceRecordDetailActivity activity;

    HideViewClickListener(GeneralServiceRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.orderInfoPanel.setVisibility(View.GONE);
    }
}
