/*
 * When run, attaches the city list adapter to the result list and then hides the loading view, so
 * the loading view goes away only after the adapter is in place.
 */
package com.pelvirel.ui.tool;

import android.view.View;

class CityAdapterUpdater implements Runnable {

    final CityChooseActivity activity;

    CityAdapterUpdater(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resultListView.setAdapter(activity.cityListAdapter);
        activity.loadingView.setVisibility(View.GONE);
    }
}
