package com.ralrovel.utils.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PullToRefreshView that reports both pulls to one OnRefreshListener: pulling down calls
 * onRefresh, pulling up onLoadMore. The caller ends them with refreshFinish / loadmoreFinish.
 */
public class PullToRefreshLayout extends PullToRefreshView
        implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterLoadListener {
    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    /** The results refreshFinish and loadmoreFinish take. */
    public static final int SUCCEED = 0, FAIL = 1;

    private OnRefreshListener listener;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        setOnHeaderRefreshListener(this);
        setOnFooterLoadListener(this);
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        listener.onRefresh(this);
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        listener.onLoadMore(this);
    }

    /** Ends a pull-down refresh; result SUCCEED or FAIL. */
    public void refreshFinish(int result) {
        onHeaderRefreshComplete();
    }

    /** Ends a pull-up load; result SUCCEED or FAIL. */
    public void loadmoreFinish(int result) {
        onFooterLoadComplete();
    }
}
