/*
 * Handles taps on the order list, which has one header row and one footer row around the orders. A
 * tap on either of those does nothing; a tap on any other row opens the service record detail
 * screen and passes that order's id.
 */
package com.pelvirel.ui.generalorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvirel.base.BaseActivity;
import com.pelvirel.entity.EntityGeneralOrderList;

class MyOrderItemClickListener implements AdapterView.OnItemClickListener {
    final MyOrderListActivity activity;

    MyOrderItemClickListener(MyOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int headerSize = 1;
        int footerSize = 1;
        // With 3 orders the rows run 0 to 4: row 0 is the header and row 4 (3 + 1 + 1 - 1) is the
        // footer. Row 2 maps to orderList index 1.
        if (position == 0 || position == (activity.orderList.size() + headerSize + footerSize - 1)) {
            // header
            // footer
        } else {
            int pos = position - 1; // header size
            EntityGeneralOrderList order = activity.orderList.get(pos);
            // 将信息通过Intent传给服务记录详情页面
            activity.startActivity(new Intent(BaseActivity.context, GeneralServiceRecordDetailActivity.class)
                    .putExtra("orderId", order.orderId));
        }
    }
}
