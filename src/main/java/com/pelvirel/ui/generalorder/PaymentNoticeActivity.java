/*
 * Shows the payment notice for one paymentId taken from the launching intent. The detail is
 * requested through GeneralOrderApi with a PaymentDetailCallback, and feeList backs the fee list
 * adapter. The pay button asks the API for the payment status of the same id with a
 * PaymentPayCallback.
 */
package com.pelvirel.ui.generalorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvirel.R;
import com.pelvirel.adapter.PaymentNoticeAdapter;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.entity.EntityGeneralOrderPaymentList;
import com.pelvirel.account.GeneralOrderApi;
import com.pelvirel.update.DialogUtils;
import com.pelvirel.view.MyRelativeTitle;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * description:付款通知页面
 */
public class PaymentNoticeActivity extends BaseActivity {

    @ViewInject(R.id.textTime)TextView timeText;
    @ViewInject(R.id.listViewServiceFeeList)ListView feeListView;
    @ViewInject(R.id.textTotalMoney)TextView totalMoneyText;
    @ViewInject(R.id.textPayStatus)TextView payStatusText;
    @ViewInject(R.id.textPayTimeTag)TextView payTimeTagText;
    @ViewInject(R.id.textPayTime)TextView payTimeText;
    @ViewInject(R.id.textPayTypeTag)TextView payTypeTagText;
    @ViewInject(R.id.textPayType)TextView payTypeText;
    @ViewInject(R.id.btnPay)Button payButton;
    @ViewInject(R.id.relativeTitle)MyRelativeTitle titleBar;
    @ViewInject(R.id.viewDividerList)View dividerView;

    private Intent intent;
    private String paymentId;
    PaymentNoticeAdapter feeAdapter;
    /**
     * Passed to feeAdapter when the adapter is built in initData.
     */
    List<EntityGeneralOrderPaymentList> feeList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent=getIntent();
        setContentView(R.layout.activity_payment_notice);
        subTag="付款通知页面";
        init();
    }

    @Override
    protected void initData() {
        paymentId=intent.getStringExtra("paymentId");
        // Without a paymentId the screen shows a message and finishes; the return stops the
        // adapter setup and the detail request.
        if(TextUtils.isEmpty(paymentId)){
            DialogUtils.showMessage(context, "数据加载有误,请稍后重试");
            finish();
            return;
        }
        feeAdapter=new PaymentNoticeAdapter(feeListView,feeList,R.layout.list_item_payment_notice);
        feeListView.setAdapter(feeAdapter);
        loadPaymentDetail();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnPay://支付按钮
                // Each tap sends a new status request for this paymentId; nothing on this screen
                // is changed here.
                GeneralOrderApi.getInstance().getOrderPaymentStatus(paymentId,new PaymentPayCallback(this,context));
                break;
            case R.id.buttonReturn:
                finish();
                break;
        }
    }

    final void loadPaymentDetail(){
        // Requests the detail for paymentId; initData calls this only after the id check, so the
        // id is not empty on that path.
        GeneralOrderApi.getInstance().getOrderPaymentDetail(paymentId,new PaymentDetailCallback(this,this));
    }
}
