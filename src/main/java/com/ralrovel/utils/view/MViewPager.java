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
	private List<View> mIgnoredViews = new ArrayList<View>();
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
	 * getHitRect gives coordinates in the view's parent, so this check only matches event
	 * coordinates for direct children of the pager.
	 */
	private boolean isInIgnoredView(MotionEvent ev) {
		Rect rect = new Rect();
		for (View v : mIgnoredViews) {
			v.getHitRect(rect);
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
		// Masking strips the pointer index, so multi-touch actions compare equal to the plain
		// constants.
		int action = ev.getAction() & MotionEvent.ACTION_MASK;
		// 手势结束或被标记为不可拖动时不拦截，并重置标记
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP
				|| (action != MotionEvent.ACTION_DOWN && mIsUnableToDrag)) {
			mIsUnableToDrag = false;
			return false;
		}
		switch (action) {
		// A down inside an ignored view blocks paging for the whole gesture. UP or CANCEL resets
		// the flag.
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
		// Stops ancestors from intercepting once the pager itself receives the touch.
		this.getParent().requestDisallowInterceptTouchEvent(true);
		return super.onTouchEvent(ev);
	}
}
