package com.pelvirel.ui.generalorder;

import com.pelvirel.event.RefreshEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Marks both order lists for reloading page 1 when they resume after an order changed.
 */
public class OrderRefreshSubscriber {
    @Subscribe
    public void onRefresh(RefreshEvent event) {
        MyOrderListActivity.needRefresh = true;
        GeneralServiceIntroduceActivity.needRefresh = true;
    }
}
