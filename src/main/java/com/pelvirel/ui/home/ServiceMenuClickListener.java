/*
 * Opens the menu target for a tapped item in the home fragment's service grid. It logs the
 * position and the menu entry, then lets CustomMenuUtils perform the jump.
 */
package com.pelvirel.ui.home;

import android.view.View;
import android.widget.AdapterView;

import com.ralrovel.utils.utils.MLog;
import com.pelvirel.base.BaseFragment;
import com.pelvirel.entity.custom_menu.EntityMenu;
import com.pelvirel.update.CustomMenuUtils;

class ServiceMenuClickListener implements AdapterView.OnItemClickListener {

    final HomeFragment homeFragment;

    ServiceMenuClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        MLog.i("ServiceFragment", "onItemClick position = " + position);
        // The position is used directly as an index into entityMenuList, so the grid adapter must
        // be backed by that list in the same order.
        EntityMenu entityMenu = homeFragment.entityMenuList.get(position);
        MLog.i("ServiceFragment", "onItemClick entityMenu = " + entityMenu.toString());
        CustomMenuUtils.getInstance().jumpToMenu(BaseFragment.context, entityMenu);
    }
}
