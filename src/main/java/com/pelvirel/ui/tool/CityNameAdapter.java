package com.pelvirel.ui.tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvirel.entity.EntityNewCity;

import java.util.List;

/**
 * City names of the search results over the list it is given, so a change of that list shows
 * after notifyDataSetChanged. The row layout is a TextView.
 */
class CityNameAdapter extends BaseAdapter {
    private final Context context;
    private final List<EntityNewCity> cities;
    private final int layoutId;

    CityNameAdapter(Context context, List<EntityNewCity> cities, int layoutId) {
        this.context = context;
        this.cities = cities;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        ((TextView) view).setText(cities.get(position).Name);
        return view;
    }
}
