/*
 * Adds a 10dp gap below every RecyclerView item and none on the other sides, converting with the
 * shared BaseActivity context; the stored activity is never read.
 */
package com.pelvirel.ui.generalorder;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralrovel.utils.utils.DensityUtils;
import com.pelvirel.base.BaseActivity;

class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    final HandleResultListActivity activity;

    SpaceItemDecoration(HandleResultListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // outRect.set overwrites whatever the super call set, so only the bottom offset applies.
        super.getItemOffsets(outRect, view, parent, state);

        outRect.set(0, 0, 0, DensityUtils.dip2px(BaseActivity.context, 10.0F));
    }
}
