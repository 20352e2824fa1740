/*
 * Opens InformationDetailActivity for a tapped row of the information list, passing the row's url,
 * title, summary and icon as the detail and share extras.
 */
package com.pelvirel.ui.information;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvirel.base.BaseFragment;
import com.pelvirel.entity.EntityInformationList;

/**
 * @describe 资讯列表item点击事件
 */
class InformationItemClickListener implements AdapterView.OnItemClickListener {

    final InformationTabFragment tabFragment;

    InformationItemClickListener(InformationTabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is used directly as an index into the fragment's informationLists,
        // so that list must hold the rows the list view shows; while it is empty, taps are
        // ignored.
        if (tabFragment.informationLists.size() > 0) {
            EntityInformationList entityInformation = tabFragment.informationLists.get(position);
            tabFragment.startActivity(new Intent(BaseFragment.context, InformationDetailActivity.class).putExtra("url", entityInformation.url)
                    .putExtra("title", "资讯详情").putExtra("shareTitle",entityInformation.title)
                    .putExtra("shareDesc",entityInformation.summary)
                    .putExtra("shareLogo",entityInformation.icon));
        }
    }
}
