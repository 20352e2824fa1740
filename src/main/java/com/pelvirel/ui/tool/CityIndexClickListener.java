package com.pelvirel.ui.tool;

import android.view.View;

/**
 * Scrolls the city list to the first city of the tapped letter.
 */
class CityIndexClickListener implements View.OnClickListener {
    final CityChooseActivity activity;
    final int position;

    CityIndexClickListener(CityChooseActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.resultListView.setSelection(position);
    }
}
