package com.pelvirel.view;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells which row of a RecyclerView a touch starts on, before the row's own views get it.
 */
public abstract class ClickableViewHolder implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;

    public ClickableViewHolder(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** A touch went down on the row of this holder. */
    public abstract void onHolderClick(RecyclerView.ViewHolder viewHolder);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (child != null) {
                onHolderClick(recyclerView.getChildViewHolder(child));
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
