/*
 * Shows the user's order list in an AutoListView with pull-down refresh and paged loading through
 * GeneralOrderApi. pageNo chooses the page, onLoadSuccess merges orderData into orderList and sets
 * the footer state, and onLoadFailed undoes a failed page step. The static needRefresh flag lets
 * other code ask for a reload the next time this screen resumes.
 */
package com.pelvirel.ui.generalorder;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.AutoListView;
import com.umeng.analytics.MobclickAgent;
import com.pelvirel.R;
import com.pelvirel.adapter.GeneralOrderAdapter;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.dto.DtoGeneralOrderList;
import com.pelvirel.entity.EntityGeneralOrderList;
import com.pelvirel.account.GeneralOrderApi;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * description:我的订单页面
 */
public class MyOrderListActivity extends BaseActivity implements AutoListView.OnLoadListener, AutoListView.OnRefreshListener {

    @ViewInject(R.id.listViewOrder)AutoListView listView;
    @ViewInject(R.id.relativeNoData)RelativeLayout noDataLayout;

    private int pageNo = 1;
    private GeneralOrderAdapter adapter;
    DtoGeneralOrderList orderData;
    public List<EntityGeneralOrderList> orderList = new ArrayList<>();
    /**
     * Static, so it can be set without a reference to this activity; onResume clears it and
     * reloads from page 1.
     */
    public static boolean needRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        subTag="MyOrderListActivity";
        init();
    }

    @Override
    protected void initData() {
        // Cleared here because initData already loads the list, so a flag left set from before
        // does not cause a second load on the first resume.
        needRefresh = false;
        adapter = new GeneralOrderAdapter(listView, orderList, R.layout.list_item_general_order_list);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        loadOrders();
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new MyOrderItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
        }
    }


    private void loadOrders() {
        // Asks for page pageNo with the fixed first argument "0"; paging and refresh both come
        // through here.
        GeneralOrderApi.getInstance().getOrderList("0",pageNo, new MyOrderListCallback(this,this));
    }

    final void onLoadSuccess(){
        noDataLayout.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (pageNo == 1) {
            orderList.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        // Footer state 1 is set once every row is loaded or totalCount cannot be parsed, and 2
        // while more remain: 15 rows with totalCount "15" gives 1, and with "40" gives 2.
        orderList.addAll(orderData.itemList);
        try {
            if (orderList.size() >= Integer.parseInt(orderData.totalCount)) {
                listView.setFooterState(1);
            } else {
                listView.setFooterState(2);
            }
        } catch (Exception e) {
            listView.setFooterState(1);
            MLog.e("GeneralServiceRecordListActivity", "successHistoryLoadData" + e.toString());
            MobclickAgent.reportError(context,"TAG=MyOrderListActivity successHistoryLoadData "+e);
        }
        adapter.refresh(orderList);
    }

    final void onLoadFailed(){
        // A later page that fails keeps the rows already loaded on screen and its page number.
        if (pageNo == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            orderList.clear();
            listView.onRefreshComplete();
        } else {
            pageNo--;
            listView.onLoadComplete();
        }
        // After any failure the footer is set to state 1, the same state used when every row is
        // loaded.
        listView.setFooterState(1);
        adapter.refresh(orderList);
    }

    @Override
    public void onLoad() {
        // The page is raised before the request, and onLoadFailed lowers it again if that page
        // fails.
        pageNo++;
        loadOrders();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadOrders();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload, so one request to refresh causes only one reload.
        if (needRefresh) {
            needRefresh = false;
            onRefresh();
        }
    }
}
