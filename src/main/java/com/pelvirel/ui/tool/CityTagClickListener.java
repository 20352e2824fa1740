/*
 * Selects the city that was captured when CityItemClickListener armed the option button, reaching
 * the activity through that listener. The logged name is re-read from allCityLists at the stored
 * position, while the selected entity is the captured one.
 */
package com.pelvirel.ui.tool;

import android.view.View;

import com.ralrovel.utils.utils.MLog;
import com.pelvirel.entity.EntityNewCity;

class CityTagClickListener implements View.OnClickListener {
    private final CityItemClickListener listener;
    final int position;
    final EntityNewCity city;

    CityTagClickListener(CityItemClickListener listener, int position, EntityNewCity entityNewCity) {
        this.listener = listener;
        this.position = position;
        city = entityNewCity;
    }

    @Override
    public void onClick(View view) {
        MLog.i("CityChooseActivity", " onClick allCityLists.get(position).getName() = " + listener.activity.allCityLists.get(position).Name);
        listener.activity.selectCity(city);
    }
}
