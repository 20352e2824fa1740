/*
 * Detects taps on the label RecyclerView. Every touch event is fed to a GestureDetector that uses
 * this object as its listener. onSingleTapUp maps the tap point to the adapter position of the
 * child under it and passes that position to QuestionFragment.switchType. Because
 * onInterceptTouchEvent always returns false, the RecyclerView keeps its own scrolling.
 */
package com.pelvirel.ui.information;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on a tab of the label strip makes its label the shown one; scrolls of the strip pass.
 */
class QuestionTabTouchListener extends GestureDetector.SimpleOnGestureListener
        implements RecyclerView.OnItemTouchListener {

    final QuestionFragment fragment;
    final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    QuestionTabTouchListener(QuestionFragment fragment, RecyclerView recyclerView) {
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(recyclerView.getContext(), this);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // A tap between children, or on a child not yet bound to a position, gives NO_POSITION and
        // is not consumed.
        int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
        if (position != RecyclerView.NO_POSITION) {
            fragment.switchType(position);
            return true;
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        // Returning false means the RecyclerView never hands the gesture to onTouchEvent here; the
        // detector only observes it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
