/*
 * Runnable that calls refreshCityList on the city chooser, so the refresh can be posted to run
 * later.
 */
package com.pelvirel.ui.tool;

class DelayedCityRefresh implements Runnable {
    private final CityChooseActivity activity;

    DelayedCityRefresh(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshCityList();
    }
}
