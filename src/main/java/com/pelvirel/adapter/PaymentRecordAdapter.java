/*
 * Fills each row of an order's payment list through MAdapter's convert. Each row shows the
 * payment's name, a payment or refund label with the amount, the status name, and the date
 * formatted by ServiceDateUtils.
 */
package com.pelvirel.adapter;

import android.text.TextUtils;
import android.widget.AbsListView;

import com.pelvirel.R;
import com.pelvirel.entity.EntityGeneralOrderPaymentRecordList;
import com.pelvirel.update.ServiceDateUtils;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;

import java.util.Collection;

/**
 * The payments and refunds of an order: name, amount, status and date.
 */
public class PaymentRecordAdapter extends MAdapter<EntityGeneralOrderPaymentRecordList> {

    public PaymentRecordAdapter(AbsListView view, Collection<EntityGeneralOrderPaymentRecordList> payments, int layoutId) {
        super(view, payments, layoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityGeneralOrderPaymentRecordList item, boolean selected, int position) {
        holder.setText(R.id.textProjectName, item.paymentNominal);
        // Only paymentType "2" is labelled as a refund; any other value, including null, is
        // labelled as a payment.
        holder.setText(R.id.textTotalMoney, (TextUtils.equals(item.paymentType, "2") ? "退款:" : "付款:")
                + item.paymentMoney + "元");
        holder.setText(R.id.textStatus, item.paymentStatusName);
        holder.setText(R.id.textTime, ServiceDateUtils.getYyyyMMddHHmm(item.createdDate));
    }
}
