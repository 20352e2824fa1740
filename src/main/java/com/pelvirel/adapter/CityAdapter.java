/*
 * Shows the name of each EntityCity from a list given through setCities, one inflated text row per
 * city. getCount reads that list directly, so setCities must run before the list view asks for the
 * count, or a null list throws.
 */
package com.pelvirel.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.entity.EntityCity;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<EntityCity> cities;
    private final Resources resources;

    public CityAdapter(Context context) {
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
    }

    public void setCities(List<EntityCity> cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not the EntityCity at that position.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the convertView passed in is not reused, so no
        // row is recycled.
        view = inflater.inflate(R.layout.item_city, null);
        ((TextView) view.findViewById(R.id.city)).setText(cities.get(i).name);
        return view;
    }
}
