/*
 * Handles taps on the hot-city list of the city chooser: it logs the tapped entry's name and
 * selects that city by its Id through the static selectCityById, passing the adapter's activity
 * and an empty second argument.
 */
package com.pelvirel.ui.tool;

import android.view.View;
import android.widget.AdapterView;

import com.ralrovel.utils.utils.MLog;

class HotCityClickListener implements AdapterView.OnItemClickListener {
    final CityChooseActivity.CityListAdapter adapter;

    HotCityClickListener(CityChooseActivity.CityListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MLog.i("ListAdapter", " onItemClick cityHotList.get(position).getName() = " + adapter.items.get(position).name);
        CityChooseActivity.selectCityById(adapter.activity, adapter.items.get(position).Id, "");
    }

}
