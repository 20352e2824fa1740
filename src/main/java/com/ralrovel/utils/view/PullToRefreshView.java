/*
 * Drags are turned into scrolls of this whole layout, so the header laid out above the top edge or
 * the footer laid out below the bottom edge slides into view. onInterceptTouchEvent takes a
 * gesture away from the content only once pullFor names a direction. After that, onTouchEvent
 * follows the finger, and release either parks the bar in view and sets busy or scrolls back to 0.
 * downY and pull are shared by the intercept and touch paths of one gesture. While busy, nothing
 * is intercepted and touches reaching this view are swallowed until finish runs.
 */
package com.ralrovel.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralrovel.utils.utils.DensityUtils;

/**
 * A layout around scrolling content (its children from XML): pulling the content down at its top
 * shows a header and, past the header's height, calls OnHeaderRefreshListener.onHeaderRefresh;
 * pulling up at its bottom does the same with a footer and OnFooterLoadListener.onFooterLoad.
 * The caller ends each with onHeaderRefreshComplete / onFooterLoadComplete.
 */
public class PullToRefreshView extends FrameLayout {
    /**
     * Called from release, inside the up or cancel event, once a pull-down is let go at least
     * barHeight away; the header stays shown and busy stays set until onHeaderRefreshComplete.
     */
    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(PullToRefreshView view);
    }

    /**
     * A gesture stays PULL_NONE until a move passes the touch slop in a direction the content
     * cannot scroll, and its direction is then kept until release.
     */
    private static final int PULL_NONE = 0, PULL_HEADER = 1, PULL_FOOTER = -1;

    private final TextView header;
    private final TextView footer;
    /**
     * 50dp in pixels, used both as the bars' height and as the distance a pull must reach to start
     * a refresh or load.
     */
    private final int barHeight;
    private final int touchSlop;
    private OnHeaderRefreshListener headerListener;
    private OnFooterLoadListener footerListener;
    private float downY;
    private int pull = PULL_NONE;
    /**
     * Set by release when a refresh or load starts and cleared only by finish.
     */
    private boolean busy;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = DensityUtils.dip2px(context, 50);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = AutoListView.newBarText(context, "下拉刷新");
        footer = AutoListView.newBarText(context, "上拉加载更多");
        // children 0 and 1; the XML children (the content) come after them
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        addView(footer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        footerListener = listener;
    }

    /**
     * Safe to call with no refresh running, since finish only clears busy and scrolls back to 0.
     */
    public void onHeaderRefreshComplete() {
        header.setText("下拉刷新");
        finish();
    }

    public void onFooterLoadComplete() {
        footer.setText("上拉加载更多");
        finish();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super places every child, the bars included, so the two layout calls must come after it
        // to move the bars off the visible area.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left, height = bottom - top;
        // above and below the visible area, shown by scrolling this view
        header.layout(0, -barHeight, width, 0);
        footer.layout(0, height, width, height + barHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (busy) {
            return false;
        }
        // The intercept path sees ACTION_DOWN, but onTouchEvent does not once a child took it, so
        // downY must be recorded here as well.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = PULL_NONE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Re-judged on every move until it is no longer PULL_NONE; returning true then sends
            // the rest of the gesture to onTouchEvent.
            pull = pullFor(ev.getY() - downY);
        }
        return pull != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (busy) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == PULL_NONE) {
                    pull = pullFor(ev.getY() - downY);
                }
                // Halved so the bar moves half as far as the finger; with barHeight 150 (density
                // 3), a 320px drag gives 160 and passes the threshold.
                int distance = (int) ((ev.getY() - downY) / 2);
                if (pull == PULL_HEADER) {
                    // The clamp stops a finger that goes back above downY from scrolling past 0
                    // into the footer; distance 60 gives scrollY -60.
                    scrollTo(0, -Math.max(distance, 0));
                    header.setText(distance >= barHeight ? "松开刷新" : "下拉刷新");
                } else if (pull == PULL_FOOTER) {
                    // distance is negative here, so -80 becomes scrollY 80, showing the footer; a
                    // positive distance gives 0.
                    scrollTo(0, -Math.min(distance, 0));
                    footer.setText(-distance >= barHeight ? "松开加载" : "上拉加载更多");
                }
                break;
            // A cancelled gesture is released like a lifted finger, so it also starts a refresh
            // when far enough.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
            default:
                break;
        }
        return true;
    }

    private void release() {
        // |scrollY| equals the halved distance that set the text, so the text shown and this test
        // agree.
        boolean far = Math.abs(getScrollY()) >= barHeight;
        if (pull == PULL_HEADER && far) {
            busy = true;
            scrollTo(0, -barHeight);
            header.setText("正在刷新...");
            // busy is set first, so a listener that completes at once leaves busy cleared and the
            // scroll at 0.
            headerListener.onHeaderRefresh(this);
        } else if (pull == PULL_FOOTER && far) {
            busy = true;
            scrollTo(0, barHeight);
            footer.setText("正在加载...");
            footerListener.onFooterLoad(this);
        } else {
            scrollTo(0, 0);
        }
        // Cleared after the callback so the next gesture begins undecided.
        pull = PULL_NONE;
    }

    private void finish() {
        busy = false;
        scrollTo(0, 0);
    }

    /** Which pull a move of dy starts: down at the content's top, up at its bottom, or none. */
    private int pullFor(float dy) {
        // canScrollVertically(-1) checks for room to scroll up, so a pull-down only starts at the
        // content's top; with touchSlop 24, a move of 30 counts and one of 20 does not.
        if (dy > touchSlop && headerListener != null && !contentCanScroll(-1)) {
            return PULL_HEADER;
        }
        if (dy < -touchSlop && footerListener != null && !contentCanScroll(1)) {
            return PULL_FOOTER;
        }
        return PULL_NONE;
    }

    private boolean contentCanScroll(int direction) {
        // Starts at 2 to skip the header and footer that the constructor added first.
        for (int i = 2; i < getChildCount(); i++) {
            if (canScroll(getChildAt(i), direction)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any visible descendant that can still scroll blocks the pull, so a list wrapped in other
     * layouts counts; hidden or gone subtrees are skipped.
     */
    private static boolean canScroll(View view, int direction) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
