/*
 * Handles taps on rows of the city chooser's full list: row 0 is ignored, and any other row picks
 * the city at that same index in the activity's allCityLists. When the tapped row's holder shows
 * its option layout, the tap only arms the option button with a CityTagClickListener, so selection
 * waits for that button; otherwise the city is selected at once.
 */
package com.pelvirel.ui.tool;

import android.view.View;
import android.widget.AdapterView;

import com.ralrovel.utils.utils.MLog;
import com.pelvirel.entity.EntityNewCity;

/**
 * 列表项点击事件监听
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityChooseActivity activity;

    CityItemClickListener(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        if (position >= 1) {
            final EntityNewCity entityNewCity = activity.allCityLists.get(position);
            MLog.i("CityChooseActivity", " onItemClick entityNewCity = " + entityNewCity);
            CityChooseActivity.CityListAdapter.CityItemViewHolder holder = (CityChooseActivity.CityListAdapter.CityItemViewHolder) view.getTag();
            if (holder != null && holder.optionLayout.getVisibility() == View.VISIBLE) {
                holder.optionButton.setOnClickListener(new CityTagClickListener(this, position, entityNewCity));
            } else {
                MLog.i("CityChooseActivity", " onClick allCityLists.get(position).getName()2 = " + activity.allCityLists.get(position).Name);
                activity.selectCity(entityNewCity);
            }
        }
    }
}
