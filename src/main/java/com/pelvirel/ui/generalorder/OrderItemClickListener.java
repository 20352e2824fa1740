/*
 * Opens the record detail screen for a tapped row in the introduce activity's order list, passing
 * that order's orderId; taps on the header and footer rows are ignored.
 */
package com.pelvirel.ui.generalorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvirel.base.BaseActivity;
import com.pelvirel.entity.EntityGeneralOrderList;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final GeneralServiceIntroduceActivity activity;

    OrderItemClickListener(GeneralServiceIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With n orders the rows run 0 to n+1, and ++index makes the footer test position == n+1.
        // For example, with 3 orders positions 0 and 4 return, and positions 1 to 3 map to orders
        // 0 to 2.
        int index = activity.orderList.size();
        // first and last rows are the list's header and footer
        if ((position == 0) || (position == (++index))) {
            return;
        }

        index = position - 1;
        EntityGeneralOrderList order = activity.orderList.get(index);
        activity.startActivity(new Intent(BaseActivity.context, GeneralServiceRecordDetailActivity.class)
                        .putExtra("orderId", order.orderId)
        );
    }
}
