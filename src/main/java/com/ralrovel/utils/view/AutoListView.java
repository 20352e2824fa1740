/*
 * The list's header and footer are single TextViews, each wrapped in a LinearLayout of
 * headerHeight. The header's height follows the finger while pulling, and the footer's text
 * follows footerState and loading. The refreshing and loading flags keep one refresh or one load
 * at a time and block a load during a refresh, until the caller's complete method clears them.
 * AutoListLoadListener calls back into startLoad and footerVisible.
 */
package com.ralrovel.utils.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrovel.utils.utils.DensityUtils;

/**
 * A ListView with a pull-to-refresh header (row 0) and a load-more footer (the last row), so the
 * adapter's rows sit at positions 1..size. Pulling the top down past the header's height and
 * letting go calls OnRefreshListener.onRefresh; scrolling to the footer or tapping it, while
 * setFooterState(2) says there is more, calls OnLoadListener.onLoad. The caller ends each with
 * onRefreshComplete / onLoadComplete.
 */
public class AutoListView extends ListView {
    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    /** Footer states: nothing shown, all loaded, more to load. */
    private static final int FOOTER_NONE = 0, FOOTER_ALL_LOADED = 1, FOOTER_MORE = 2;

    /**
     * headerHeight is 50dp in pixels: at density 2, dip2px gives (int)(100 + 0.5), which is 100,
     * and that is the pull needed to refresh.
     */
    private final TextView headerText;
    private final TextView footerText;
    private final int headerHeight;
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    private boolean loadEnable = true;
    private boolean refreshing;
    private boolean loading;
    private int footerState = FOOTER_NONE;
    /**
     * -1 means no baseline yet; otherwise it is the y where the pull started, measured while row 0
     * is on screen.
     */
    private float downY = -1;
    /**
     * Half the finger's travel from downY, in pixels, and never below 0.
     */
    private int pulled;

    public AutoListView(Context context) {
        this(context, null);
    }

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // headerHeight must be set before wrap runs, because wrap uses it for each bar's height.
        headerHeight = DensityUtils.dip2px(context, 50);
        headerText = newBarText(context, "下拉刷新");
        addHeaderView(wrap(context, headerText), null, false);
        // The header starts collapsed and gone; setHeaderHeight relies on the LayoutParams that
        // wrap gave the TextView.
        setHeaderHeight(0);
        footerText = newBarText(context, "");
        addFooterView(wrap(context, footerText), null, false);
        AutoListLoadListener load = new AutoListLoadListener(this);
        footerText.setOnClickListener(load);
        setOnScrollListener(load);
        // The footer starts hidden, since footerState starts at FOOTER_NONE.
        updateFooter();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        loadListener = listener;
    }

    /** False hides the footer and never loads more. */
    public void setLoadEnable(boolean enable) {
        loadEnable = enable;
        updateFooter();
    }

    /** 0 shows no footer, 1 "已全部加载", 2 "加载更多" (more can be loaded). */
    public void setFooterState(int state) {
        footerState = state;
        updateFooter();
    }

    public void onRefreshComplete() {
        refreshing = false;
        headerText.setText("下拉刷新");
        setHeaderHeight(0);
    }

    public void onLoadComplete() {
        loading = false;
        updateFooter();
    }

    /** Loads the next page when there is one and nothing is loading. */
    void startLoad() {
        // Every condition must hold, so a scroll-stop and a tap arriving together start only one
        // onLoad, and none starts during a refresh.
        if (loadListener != null && loadEnable && footerState == FOOTER_MORE && !loading && !refreshing) {
            loading = true;
            updateFooter();
            loadListener.onLoad();
        }
    }

    /** True when the footer row is on screen. */
    boolean footerVisible() {
        // getCount includes the header and footer rows, so with 10 adapter rows the count is 12
        // and the footer is position 11.
        return getLastVisiblePosition() >= getCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshListener != null && !refreshing) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull counts only from the top; if row 0 is not showing, no baseline is
                    // taken yet.
                    downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A gesture that scrolls the list up to row 0 midway takes its baseline there,
                    // so the pull is measured from that point.
                    if (downY < 0 && getFirstVisiblePosition() == 0) {
                        downY = ev.getY();
                    }
                    if (downY >= 0) {
                        // The division by two damps the pull: 240 px of finger travel gives 120,
                        // which passes a 100 px headerHeight and shows the release text.
                        pulled = Math.max(0, (int) ((ev.getY() - downY) / 2));
                        setHeaderHeight(pulled);
                        headerText.setText(pulled >= headerHeight ? "松开刷新" : "下拉刷新");
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Up and cancel end the gesture alike; past the threshold the header stays
                    // open at headerHeight until onRefreshComplete.
                    if (pulled >= headerHeight) {
                        refreshing = true;
                        headerText.setText("正在刷新...");
                        setHeaderHeight(headerHeight);
                        refreshListener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                    downY = -1;
                    pulled = 0;
                    break;
                default:
                    break;
            }
        }
        // The event always reaches ListView as well, so the list keeps scrolling and handling taps
        // while the header tracks the pull.
        return super.onTouchEvent(ev);
    }

    private void updateFooter() {
        // Both setLoadEnable(false) and state 0 hide the footer whatever the loading flag says.
        if (!loadEnable || footerState == FOOTER_NONE) {
            footerText.setVisibility(View.GONE);
            return;
        }
        footerText.setVisibility(View.VISIBLE);
        if (footerState == FOOTER_ALL_LOADED) {
            footerText.setText("已全部加载");
        } else {
            footerText.setText(loading ? "正在加载..." : "加载更多");
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerText.getLayoutParams();
        params.height = height;
        headerText.setLayoutParams(params);
        // At height 0 the TextView is set to GONE instead of left as a zero-height visible view.
        headerText.setVisibility(height > 0 ? View.VISIBLE : View.GONE);
    }

    static TextView newBarText(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private LinearLayout wrap(Context context, TextView text) {
        LinearLayout layout = new LinearLayout(context);
        layout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headerHeight));
        return layout;
    }
}
