/*
 * Opens the information detail screen for a tapped row of the home fragment's information list. It
 * passes the item's url, a fixed title, and the item's title, summary and icon as share extras.
 */
package com.pelvirel.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvirel.base.BaseFragment;
import com.pelvirel.entity.EntityInformationList;
import com.pelvirel.ui.information.InformationDetailActivity;

class InformationItemClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment homeFragment;

    InformationItemClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The click position indexes informationLists directly, so the adapter must show that same
        // list in the same order, which InformationListCallback keeps by setting the adapter from
        // it.
        EntityInformationList entityInformation = homeFragment.informationLists.get(position);
        homeFragment.startActivity(
                new Intent(BaseFragment.context, InformationDetailActivity.class)
                        .putExtra("url", entityInformation.url)
                        .putExtra("title", "资讯详情")
                        .putExtra("shareTitle", entityInformation.title)
                        .putExtra("shareDesc", entityInformation.summary)
                        .putExtra("shareLogo", entityInformation.icon));
    }
}
