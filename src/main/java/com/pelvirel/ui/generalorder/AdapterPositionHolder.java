/*
 * Records which RecyclerView row was last tapped: on each holder click it stores the row's adapter
 * position in the activity's selectedIndex field and logs that value.
 */
package com.pelvirel.ui.generalorder;

import android.support.v7.widget.RecyclerView;

import com.ralrovel.utils.utils.MLog;
import com.pelvirel.view.ClickableViewHolder;

class AdapterPositionHolder extends ClickableViewHolder {

    final HandleResultListActivity activity;

    AdapterPositionHolder(HandleResultListActivity activity, RecyclerView recyclerView) {
        super(recyclerView);
        this.activity = activity;
    }

    @Override
    public void onHolderClick(RecyclerView.ViewHolder viewHolder) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout pass is pending,
        // so selectedIndex can hold -1.
        activity.selectedIndex = viewHolder.getAdapterPosition();
        MLog.i("HandleResultListActivity", "onItemClick adapterPosition = " + activity.selectedIndex);
    }
}
