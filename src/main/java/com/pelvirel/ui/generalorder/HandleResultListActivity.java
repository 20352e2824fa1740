/*
 * Lists the handling results of one order in a RecyclerView with pull-down refresh and pull-up
 * paging. Each load requests page pageNo of the order's results through GeneralOrderApi.
 * onLoadSuccess expects resultData to hold the latest response and merges it into resultList
 * according to pageNo, while onLoadFailed undoes a failed page step. Tapping a file of a result
 * opens it in DownloadAndSeeDetailActivity.
 */
package com.pelvirel.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ralrovel.utils.utils.ListUtils;
import com.ralrovel.utils.utils.MLog;
import com.ralrovel.utils.view.PullToRefreshView;
import com.pelvirel.R;
import com.pelvirel.adapter.HandleResultAdapter;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.dto.DtoGeneralOrderResultList;
import com.pelvirel.entity.EntityGeneralOrderFileList;
import com.pelvirel.entity.EntityGeneralOrderResultList;
import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.update.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * description:处理结果列表页面
 */
public class HandleResultListActivity extends BaseActivity implements AdapterView.OnItemClickListener,PullToRefreshView.OnFooterLoadListener, PullToRefreshView.OnHeaderRefreshListener {

    @ViewInject(R.id.recyclerView)RecyclerView recyclerView;
    @ViewInject(R.id.pullToRefreshView)private PullToRefreshView refreshView;
    @ViewInject(R.id.relativeNoData)RelativeLayout noDataLayout;

    private String orderId;
    private LinearLayoutManager layoutManager;
    private HandleResultAdapter adapter;
    DtoGeneralOrderResultList resultData;
    private Intent intent;
    /**
     * Page being requested; it starts at 1, is reset to 1 on refresh, goes up by one for each
     * pull-up and goes back down when that page fails.
     */
    int pageNo = 1;
    /**
     * onItemClick picks the result by this index, not by the clicked position.
     */
    int selectedIndex;
    public List<EntityGeneralOrderResultList> resultList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent=getIntent();
        setContentView(R.layout.activity_handle_result_list);
        subTag="处理结果列表页面";
        init();
    }

    @Override
    protected void initData() {
        orderId=intent.getStringExtra("orderId");
        if(TextUtils.isEmpty(orderId)){
            DialogUtils.showMessage(context, "数据加载有误,请稍后重试");
            finish();
        }
        adapter = new HandleResultAdapter(resultList, this);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(this));
        recyclerView.setAdapter(adapter);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterLoadListener(this);
        loadResults();
    }

    @Override
    protected void initListener() {
        recyclerView.addOnItemTouchListener(new AdapterPositionHolder(this,recyclerView));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    private void loadResults(){
        // Both refresh and paging go through here, so pageNo must already hold the wanted page
        // before the call.
        GeneralOrderApi.getInstance().getOrderResultList(orderId, pageNo, new ResultListCallback(this,this));
    }

    /**
     * A failed page 1 shows the no-data view and clears the list, so stale results are not left on
     * screen. A failed later page keeps the loaded results and steps the page back, so the next
     * pull up asks for it again.
     */
    final void onLoadFailed(){
        if (pageNo == 1) {
            noDataLayout.setVisibility(View.VISIBLE);
            resultList.clear();
            refreshView.onHeaderRefreshComplete();
        } else {
            pageNo--;
            refreshView.onFooterLoadComplete();
        }
        adapter.notifyDataSetChanged();
    }

    final void onLoadSuccess(){
        noDataLayout.setVisibility(View.GONE);
        // Page 1 replaces the list and ends the header spinner; later pages append to what is
        // loaded and end the footer spinner. resultData.itemList must already hold the new page.
        if (pageNo == 1) {
            resultList.clear();
            refreshView.onHeaderRefreshComplete();
        } else {
            refreshView.onFooterLoadComplete();
        }
        resultList.addAll(resultData.itemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The result comes from selectedIndex, and the clicked position indexes a file inside that
        // result's fileItem list; a result with no files opens nothing.
        List<EntityGeneralOrderFileList> fileItem=resultList.get(selectedIndex).fileItem;
        if(!ListUtils.isEmpty(fileItem)){
            EntityGeneralOrderFileList file=fileItem.get(position);
            DownloadAndSeeDetailActivity.start(context,file.filePath,"",file.fileName,file.fileSize,
                    file.uploadDate,file.fileRemark);
        }
    }

    @Override
    public void onFooterLoad(PullToRefreshView view) {
        try {
            // totalCount arrives as a string: with 20 results loaded, a totalCount of "20" tells
            // the user there is no more, while "35" moves on to the next page. A null resultData
            // or a non-numeric count is caught and only ends the footer spinner.
            if (resultList.size() >= Integer.parseInt(resultData.totalCount)) {
                showShortToast("没有更多数据了");
                refreshView.onFooterLoadComplete();
            } else {
                pageNo++;
                loadResults();
            }
        } catch (Exception e) {
            MLog.e("HandleResultListActivity", "onFooterLoad" + e.toString());
            refreshView.onFooterLoadComplete();
        }

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Refresh restarts at page 1, which onLoadSuccess then treats as a replacement of the
        // whole list.
        pageNo = 1;
        loadResults();
    }


}
