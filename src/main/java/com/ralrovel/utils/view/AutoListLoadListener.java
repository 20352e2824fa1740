package com.ralrovel.utils.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * Loads AutoListView's next page when the scroll stops with the footer on screen, or when the
 * footer is tapped.
 */
class AutoListLoadListener implements AbsListView.OnScrollListener, View.OnClickListener {
    final AutoListView listView;

    AutoListLoadListener(AutoListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && listView.footerVisible()) {
            listView.startLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onClick(View v) {
        listView.startLoad();
    }
}
