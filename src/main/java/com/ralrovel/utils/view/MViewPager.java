/*
 * A ViewPager that will not start a page drag when a gesture begins inside one of a list of
 * registered views. On ACTION_DOWN the touch point is tested against each view's bounds, and a hit
 * blocks interception until the gesture ends, so the touched child gets the whole gesture.
 * onTouchEvent also asks the parent not to intercept once the pager handles a touch.
 */
package com.ralrovel.utils.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 可设置滑动黑名单控件的viewpager
 */
public class MViewPager extends ViewPager {
	/**
	 * addIgnoredView keeps each view only once.
	 */
	private List<View> mIgnoredViews = new ArrayList<View>();
	/**
	 * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL, so it lasts for exactly one
	 * gesture.
	 */
	private boolean mIsUnableToDrag;

	public MViewPager(Context context) {
		super(context);
	}

	public MViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addIgnoredView(View v) {
		if (!mIgnoredViews.contains(v)) {
			mIgnoredViews.add(v);
		}
	}

	public void removeIgnoredView(View v) {
		mIgnoredViews.remove(v);
	}

	public void clearIgnoredViews() {
		mIgnoredViews.clear();
	}

	/**
	 * Each view's bounds are taken relative to the pager's own position in the window, the space
	 * of the event's coordinates, so views inside pages and on any page are matched.
	 */
	private boolean isInIgnoredView(MotionEvent ev) {
		Rect rect = new Rect();
		int[] pager = new int[2], view = new int[2];
		getLocationInWindow(pager);
		for (View v : mIgnoredViews) {
			v.getLocationInWindow(view);
			rect.set(0, 0, v.getWidth(), v.getHeight());
			// Example: pager at window (0, 100), view at (50, 300) sized 200 by 80 gives rect (50,
			// 200) to (250, 280), so a touch at pager-relative (60, 210) is inside.
			rect.offset(view[0] - pager[0], view[1] - pager[1]);
			if (rect.contains((int) ev.getX(), (int) ev.getY())) {
				return true;
			}
		}
		return false;
	}

	private boolean thisTouchAllowed(MotionEvent ev) {
		return !isInIgnoredView(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		// 手势结束或被标记为不可拖动时不拦截，手势结束时重置标记
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			mIsUnableToDrag = false;
			return false;
		}
		// Later events of a blocked gesture return before reaching ViewPager's intercept logic, so
		// no page drag can begin.
		if (action != MotionEvent.ACTION_DOWN && mIsUnableToDrag) {
			return false;
		}
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!thisTouchAllowed(ev)) {
				mIsUnableToDrag = true;
			} else {
				mIsUnableToDrag = false;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Stops any enclosing container, such as an outer scroller, from taking over a touch this
		// pager is handling.
		this.getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}
}
