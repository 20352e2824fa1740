/*
 * Shows the files of one general order as a pull-to-refresh list that loads more at the bottom.
 * initData reads the order id, binds the adapter to files and sends the first request.
 * RelatedFileListCallback answers with onLoaded or onLoadFailed, which merge the page into files
 * and end the list's refresh or load. pageNo is shared by these steps: onRefresh and onLoad set it
 * before each request, and the callbacks read it when the reply comes, not the value that was
 * sent.
 */
package com.pelvirel.ui.generalorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvirel.R;
import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.adapter.RelatedFileAdapter;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.dto.DtoGeneralOrderRelatedFileList;
import com.pelvirel.entity.EntityGeneralOrderRelatedFileList;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.ParseUtils;
import com.ralrovel.utils.view.AutoListView;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * description:相关文件页面. The files sent in an order's chat, newest first, paged; a tap opens
 * the file.
 */
public class RelatedDocumentsActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {

    @ViewInject(R.id.listViewFile)
    AutoListView listView;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;

    String orderId;
    /**
     * The page last asked for. onRefresh resets it to 1 and onLoad raises it; the callbacks read
     * it to tell a refresh from a next-page load.
     */
    int pageNo = 1;
    RelatedFileAdapter adapter;
    /**
     * All loaded rows in order. The adapter shows this list, and RelatedFileClickListener reads it
     * to map a tap to a file.
     */
    final List<EntityGeneralOrderRelatedFileList> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_documents);
        subTag = "相关文件页面";
        init();
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        // Without an order id there is nothing to request. The screen closes after the message,
        // and the return skips setting up the list.
        if (TextUtils.isEmpty(orderId)) {
            DialogUtils.showMessage(context, "数据加载有误,请稍后重试");
            finish();
            return;
        }
        adapter = new RelatedFileAdapter(listView, files, R.layout.list_item_order_file);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        loadFiles();
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new RelatedFileClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonReturn) {
            finish();
        }
    }

    private void loadFiles() {
        GeneralOrderApi.getInstance().getOrderFileList(orderId, pageNo, new RelatedFileListCallback(this, this));
    }

    final void onLoaded(DtoGeneralOrderRelatedFileList data) {
        // Page 1 is the first load or a refresh, so the old rows are dropped and the header pull
        // ends. Any later page is appended and ends the footer load.
        if (pageNo == 1) {
            files.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        if (data.itemList != null) {
            files.addAll(data.itemList);
        }
        // Footer state 1 once files holds at least totalCount rows, 2 while more remain. For
        // example, 20 of 45 gives 2, and 45 of 45 gives 1.
        listView.setFooterState(files.size() >= ParseUtils.parseNumber(data.totalCount) ? 1 : 2);
        noDataLayout.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.refresh(files);
    }

    final void onLoadFailed() {
        if (pageNo == 1) {
            listView.onRefreshComplete();
        } else {
            // A failed later page steps pageNo back so the next pull asks for it again. For
            // example, a failure on page 3 leaves pageNo at 2, and the next onLoad requests page
            // 3.
            pageNo--;
            listView.onLoadComplete();
        }
        noDataLayout.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoad() {
        pageNo++;
        loadFiles();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadFiles();
    }
}
