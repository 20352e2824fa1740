/*
 * Pages an order's payment records into an AutoListView: pull-to-refresh resets pageNo to 1 and
 * the footer raises it, and each calls loadPayments with a PaymentRecordListCallback. onLoaded and
 * onLoadFailed are the handlers for a reply; both read pageNo to choose between replacing and
 * appending and which list spinner to stop. The four totals at the top are rewritten from each
 * page's reply.
 */
package com.pelvirel.ui.generalorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.adapter.PaymentRecordAdapter;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.dto.DtoGeneralOrderPaymentRecordList;
import com.pelvirel.entity.EntityGeneralOrderPaymentRecordList;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.update.ParseUtils;
import com.ralrovel.utils.view.AutoListView;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * description:付款记录页面. The payments and refunds of an order with their totals, paged; a tap
 * opens the payment notice.
 */
public class PaymentRecordActivity extends BaseActivity implements AutoListView.OnLoadListener,
        AutoListView.OnRefreshListener {

    @ViewInject(R.id.listViewPayment)
    AutoListView listView;
    @ViewInject(R.id.relativeNoData)
    RelativeLayout noDataLayout;
    @ViewInject(R.id.textPayTotalMoney)
    TextView payTotalText;
    @ViewInject(R.id.textPayPaidMoney)
    TextView payPaidText;
    @ViewInject(R.id.textRefundTotalMoney)
    TextView refundTotalText;
    @ViewInject(R.id.textRefundPaidMoney)
    TextView refundPaidText;

    String orderId;
    int pageNo = 1;
    PaymentRecordAdapter adapter;
    final List<EntityGeneralOrderPaymentRecordList> payments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_record);
        subTag = "付款记录页面";
        init();
    }

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
        // With no orderId no request can be made, so the screen closes before the adapter and
        // listeners are set up.
        if (TextUtils.isEmpty(orderId)) {
            DialogUtils.showMessage(context, "数据加载有误,请稍后重试");
            finish();
            return;
        }
        adapter = new PaymentRecordAdapter(listView, payments, R.layout.list_item_payment_record);
        listView.setOnLoadListener(this);
        listView.setOnRefreshListener(this);
        listView.setAdapter(adapter);
        loadPayments();
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(new PaymentRecordClickListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonReturn) {
            finish();
        }
    }

    private void loadPayments() {
        GeneralOrderApi.getInstance().getOrderPaymentRecordList(orderId, pageNo, new PaymentRecordListCallback(this, this));
    }

    final void onLoaded(DtoGeneralOrderPaymentRecordList data) {
        payTotalText.setText(data.payTotalMoney + "元");
        payPaidText.setText(data.payPaidMoney + "元");
        refundTotalText.setText(data.refundTotalMoney + "元");
        refundPaidText.setText(data.refundPaidMoney + "元");
        // Page 1 comes from a refresh or the first load, so the old rows are dropped and the
        // refresh spinner stops; later pages stop the footer spinner and append.
        if (pageNo == 1) {
            payments.clear();
            listView.onRefreshComplete();
        } else {
            listView.onLoadComplete();
        }
        if (data.itemList != null) {
            payments.addAll(data.itemList);
        }
        // Footer state 1 once every record is shown, else 2 to offer more; e.g. totalCount "25"
        // with 20 rows gives 2, with 25 rows gives 1.
        listView.setFooterState(payments.size() >= ParseUtils.parseNumber(data.totalCount) ? 1 : 2);
        noDataLayout.setVisibility(payments.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.refresh(payments);
    }

    final void onLoadFailed() {
        if (pageNo == 1) {
            listView.onRefreshComplete();
        } else {
            // The failed page is taken back so the next footer load asks for it again; e.g. a
            // failed page 3 leaves pageNo at 2, and onLoad asks for 3.
            pageNo--;
            listView.onLoadComplete();
        }
        noDataLayout.setVisibility(payments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoad() {
        // Raised before the request so onLoaded sees a page above 1 and appends.
        pageNo++;
        loadPayments();
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadPayments();
    }
}
