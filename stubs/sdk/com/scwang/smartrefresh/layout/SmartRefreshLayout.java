// Stand-in for SmartRefreshLayout 1.0.x's com.scwang.smartrefresh.layout.SmartRefreshLayout (the
// refresh layout of ui/information/InformationTabFragment), with the members the app calls: pulling
// the content down at its top past the header's height calls the refresh listener, pulling it up at
// its bottom calls the load-more listener (unless everything is loaded); finishRefresh /
// finishLoadmore end them. The header is the ClassicsHeader child from XML (one is made when none);
// the footer is a line of text made here.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * Keeps its first child that is not a ClassicsHeader as the content, filling the view, with a bar
 * 60 dp high above it (the header) and below it (a text footer), and shows either bar by scrolling
 * itself. A drag moves the bar by half the finger's travel. Letting go once a bar is fully shown
 * calls the refresh or load-more listener and holds that bar open until finishRefresh or
 * finishLoadmore. While either is running, no new pull can start.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    public static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_ALLLOADED = "全部加载完成";

    private static final int PULL_NONE = 0, PULL_HEADER = 1, PULL_FOOTER = -1;

    private final int barHeight;
    private final int touchSlop;
    private ClassicsHeader header;
    private TextView footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean loadmoreFinished;
    private float downY;
    private int pull = PULL_NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (60 * context.getResources().getDisplayMetrics().density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ClassicsHeader) {
                header = (ClassicsHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = new ClassicsHeader(getContext());
            addView(header);
        }
        footer = new TextView(getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setText(REFRESH_FOOTER_PULLUP);
        addView(footer);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        header.setStateText(ClassicsHeader.REFRESH_HEADER_PULLDOWN);
        // This puts the view straight back at once, unlike the library's SmartRefreshLayout, which
        // animates the header back out of sight.
        scrollTo(0, 0);
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        footer.setText(loadmoreFinished ? REFRESH_FOOTER_ALLLOADED : REFRESH_FOOTER_PULLUP);
        scrollTo(0, 0);
        return this;
    }

    @Override
    public RefreshLayout setLoadmoreFinished(boolean finished) {
        loadmoreFinished = finished;
        if (!loading) {
            footer.setText(finished ? REFRESH_FOOTER_ALLLOADED : REFRESH_FOOTER_PULLUP);
        }
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (content != null) {
            content.measure(widthMeasureSpec, heightMeasureSpec);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                height = content.getMeasuredHeight();
            }
        }
        int barWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int barHeightSpec = MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY);
        header.measure(barWidth, barHeightSpec);
        footer.measure(barWidth, barHeightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left, height = bottom - top;
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        // above and below the visible area, shown by scrolling this view
        header.layout(0, -barHeight, width, 0);
        footer.layout(0, height, width, height + barHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || loading) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = PULL_NONE;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            pull = pullFor(ev.getY() - downY);
        }
        return pull != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || loading) {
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
                int distance = (int) ((ev.getY() - downY) / 2);
                if (pull == PULL_HEADER) {
                    scrollTo(0, -Math.max(distance, 0));
                    header.setStateText(distance >= barHeight ? ClassicsHeader.REFRESH_HEADER_RELEASE
                            : ClassicsHeader.REFRESH_HEADER_PULLDOWN);
                } else if (pull == PULL_FOOTER) {
                    scrollTo(0, -Math.min(distance, 0));
                    if (!loadmoreFinished) {
                        footer.setText(-distance >= barHeight ? REFRESH_FOOTER_RELEASE : REFRESH_FOOTER_PULLUP);
                    }
                }
                break;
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
        boolean far = Math.abs(getScrollY()) >= barHeight;
        if (pull == PULL_HEADER && far && refreshListener != null) {
            refreshing = true;
            scrollTo(0, -barHeight);
            header.setStateText(ClassicsHeader.REFRESH_HEADER_REFRESHING);
            refreshListener.onRefresh(this);
        } else if (pull == PULL_FOOTER && far && !loadmoreFinished && loadmoreListener != null) {
            loading = true;
            scrollTo(0, barHeight);
            footer.setText(REFRESH_FOOTER_LOADING);
            loadmoreListener.onLoadmore(this);
        } else {
            scrollTo(0, 0);
        }
        pull = PULL_NONE;
    }

    /** Which pull a move of dy starts: down at the content's top, up at its bottom, or none. */
    private int pullFor(float dy) {
        if (dy > touchSlop && !canScroll(content, -1)) {
            return PULL_HEADER;
        }
        if (dy < -touchSlop && !canScroll(content, 1)) {
            return PULL_FOOTER;
        }
        return PULL_NONE;
    }

    private static boolean canScroll(View view, int direction) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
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
