package com.ralrovel.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The ListView inside a PullToRefreshLayout, which pulls it when it cannot scroll further.
 */
public class PullableListView extends ListView {
    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
