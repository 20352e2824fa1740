// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.api.RefreshLayout, with the
// members the app calls (ui/information/InformationTabFragment and its callbacks). Made by
// com.scwang.smartrefresh.layout.SmartRefreshLayout.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** A layout that refreshes when its content is pulled down and loads more when pulled up. */
public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener);

    /** Ends the refresh started by a pull down. */
    RefreshLayout finishRefresh();

    /** Ends the load started by a pull up. */
    RefreshLayout finishLoadmore();

    /** True: everything is loaded, a pull up loads nothing more (the footer says so). */
    RefreshLayout setLoadmoreFinished(boolean finished);

    boolean isRefreshing();

    boolean isLoading();
}
