package com.pelvirel.ui.generalorder;

import static com.pelvirel.TestServer.waitUntil;
import static com.pelvirel.ui.generalorder.Orders.SERVER;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelvirel.R;
import com.pelvirel.entity.EntityGeneralOrderList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;

@RunWith(RobolectricTestRunner.class)
public class MyOrderListActivityTest {

    @After
    public void disconnectIm() {
        RongIMClient.getInstance().disconnect();
    }

    @Test
    public void listsAllTheUsersOrdersNewestFirstPaged() {
        Orders.login("13900042001");
        MyOrderListActivity activity = Robolectric.buildActivity(MyOrderListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyOrderListActivity.class)).setup().get();
        waitUntil(() -> activity.noDataLayout.getVisibility() == android.view.View.VISIBLE);

        for (int i = 0; i < 12; i++) {
            Orders.addOrder(i % 2 == 0 ? "101" : "102", "订单" + i);
        }
        Orders.pullDown(activity.listView);
        waitUntil(() -> activity.orderList.size() == 10);
        assertEquals(android.view.View.GONE, activity.noDataLayout.getVisibility());
        Orders.tapFooter(activity.listView);
        waitUntil(() -> activity.orderList.size() == 12);
        List<String> ids = new ArrayList<>();
        for (EntityGeneralOrderList order : activity.orderList) {
            ids.add(order.orderId);
        }
        assertEquals(SERVER.orderIds("13900042001"), ids);
        assertEquals("公积金提取", Orders.rowTexts(activity.listView, R.id.textOrderType).get(0));
        assertEquals("0.00", Orders.rowTexts(activity.listView, R.id.textOrderMoney).get(0));

        activity.listView.performItemClick(activity.listView.getChildAt(2), 2, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GeneralServiceRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(ids.get(1), detail.getStringExtra("orderId"));
    }
}
