/*
 * Handles a tap on a city search result: it clears the search text, puts the screen back into its
 * list state and hands the tapped city to selectCity.
 */
package com.pelvirel.ui.tool;

import android.view.View;
import android.widget.AdapterView;

import com.ralrovel.utils.utils.MLog;
import com.pelvirel.entity.EntityNewCity;

class CityResultClickListener implements AdapterView.OnItemClickListener {

    final CityChooseActivity activity;

    CityResultClickListener(CityChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.searchInput.setText("");
        // Both lists are made visible and the hot-city and no-result panels hidden, so the screen
        // looks the same however the search had left it.
        activity.cityListView.setVisibility(View.VISIBLE);
        activity.resultListView.setVisibility(View.VISIBLE);
        activity.hotCityView.setVisibility(View.GONE);
        activity.noResultView.setVisibility(View.GONE);
        // Position indexes searchResults, so the list shown must be backed by that list.
        EntityNewCity city = activity.searchResults.get(position);
        MLog.i("CityChooseActivity", " onClick cityResultList.get(position).getName() = " + activity.searchResults.get(position).Name);
        activity.selectCity(city);
    }
}
