/*
 * Fills the home page's service grid from a menu list that the caller owns: setData swaps the list
 * in, and the caller's notifyDataSetChanged redraws the grid. getView reuses cells through a
 * holder kept in the view tag. Each icon is loaded with Picasso from a URL prefixed by
 * BaseApplication.
 */
package com.pelvirel.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.base.BaseApplication;
import com.pelvirel.entity.custom_menu.EntityMenu;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 自助服务 Adapter: the icon and name of each menu of the home page's service grid.
 */
public class SelfServiceGridAdapter extends BaseAdapter {

    /**
     * Starts empty so that the grid shows nothing before setData is called.
     */
    private List<EntityMenu> menuList = new ArrayList<>();
    private final LayoutInflater inflater;

    public SelfServiceGridAdapter(LayoutInflater pInflater) {
        this.inflater = pInflater;
    }

    /**
     * Keeps the caller's list by reference; notifyDataSetChanged shows it.
     */
    public void setData(List<EntityMenu> pMenuList) {
        this.menuList = pMenuList;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public Object getItem(int i) {
        return menuList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MenuHolder holder;
        // Only a new cell is inflated and has its views looked up; a recycled cell brings its
        // holder back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.grid_item_self_service, viewGroup, false);
            holder = new MenuHolder();
            holder.iconView = (ImageView) view.findViewById(R.id.imageMenuIcon);
            holder.nameView = (TextView) view.findViewById(R.id.textMenuName);
            view.setTag(holder);
        } else {
            holder = (MenuHolder) view.getTag();
        }
        EntityMenu menu = menuList.get(i);
        holder.nameView.setText(menu.name);
        // A menu with no icon gets the placeholder set directly. Without this, a reused cell would
        // keep the previous menu's icon.
        if (!TextUtils.isEmpty(menu.icon)) {
            Picasso.with(inflater.getContext()).load(BaseApplication.getUrlPrefixed(menu.icon))
                    .placeholder(R.drawable.image_bg).into(holder.iconView);
        } else {
            holder.iconView.setImageResource(R.drawable.image_bg);
        }
        return view;
    }

    static class MenuHolder {
        ImageView iconView;
        TextView nameView;
    }
}
