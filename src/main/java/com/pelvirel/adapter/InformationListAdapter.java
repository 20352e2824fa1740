/*
 * Fills a ListView of articles from a list that the caller owns. setData swaps in the list and the
 * tab type, and the caller's notifyDataSetChanged redraws the rows. getView reuses row views
 * through a holder kept in the view tag, and shows a picture only on the home tab.
 */
package com.pelvirel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.entity.EntityInformationList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表 Adapter: title, summary and date of each article; rows of the home category (tabType 0)
 * also show the article's picture.
 */
public class InformationListAdapter extends BaseAdapter {

    /**
     * Starts empty so that getCount works before setData is called.
     */
    private List<EntityInformationList> informationLists = new ArrayList<>();
    private int tabType;
    private final LayoutInflater inflater;

    public InformationListAdapter(LayoutInflater pInflater) {
        this.inflater = pInflater;
    }

    /**
     * Keeps the caller's list by reference; notifyDataSetChanged shows it.
     */
    public void setData(List<EntityInformationList> pInformationLists, int pTabType) {
        this.informationLists = pInformationLists;
        this.tabType = pTabType;
    }

    @Override
    public int getCount() {
        return informationLists.size();
    }

    @Override
    public Object getItem(int i) {
        return informationLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id changes whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        InformationHolder holder;
        // A new row is inflated and its views are looked up once; a recycled row brings its holder
        // back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_information, viewGroup, false);
            holder = new InformationHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.imageIcon);
            holder.titleView = (TextView) view.findViewById(R.id.textTitle);
            holder.summaryView = (TextView) view.findViewById(R.id.textSummary);
            holder.timeView = (TextView) view.findViewById(R.id.textTime);
            view.setTag(holder);
        } else {
            holder = (InformationHolder) view.getTag();
        }
        EntityInformationList information = informationLists.get(i);
        holder.titleView.setText(information.title);
        holder.summaryView.setText(information.summary);
        // Keeps only the first ten characters, so a 19-character timestamp is cut to its date
        // part. Null values and values shorter than ten characters are shown as they are.
        holder.timeView.setText(information.createdDate == null || information.createdDate.length() < 10
                ? information.createdDate : information.createdDate.substring(0, 10));
        // Every path sets the icon's visibility, because a recycled row may still be showing the
        // previous article's picture. The URL is prefixed by BaseApplication, and the grey
        // placeholder shows until the image loads.
        if (tabType == 0 && information.icon != null && information.icon.length() > 0) {
            holder.iconView.setVisibility(View.VISIBLE);
            Picasso.with(inflater.getContext()).load(BaseApplication.getUrlPrefixed(information.icon))
                    .placeholder(R.color.text_gray2).into(holder.iconView);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        return view;
    }

    static class InformationHolder {
        ImageView iconView;
        TextView titleView;
        TextView summaryView;
        TextView timeView;
    }
}
