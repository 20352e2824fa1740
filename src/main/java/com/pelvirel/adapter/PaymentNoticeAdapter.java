/*
 * Fills each row of a payment notice's ListView, through MAdapter's convert, with a fee's name and
 * its amount.
 */
package com.pelvirel.adapter;

import android.widget.ListView;

import com.pelvirel.R;
import com.pelvirel.entity.EntityGeneralOrderPaymentList;
import com.ralrovel.utils.view.AdapterHolder;
import com.ralrovel.utils.view.MAdapter;

import java.util.List;

/**
 * The fee lines of a payment notice: name and amount.
 */
public class PaymentNoticeAdapter extends MAdapter<EntityGeneralOrderPaymentList> {

    public PaymentNoticeAdapter(ListView listView, List<EntityGeneralOrderPaymentList> fees, int layoutId) {
        super(listView, fees, layoutId);
    }

    @Override
    public void convert(AdapterHolder holder, EntityGeneralOrderPaymentList item, boolean selected, int position) {
        holder.setText(R.id.textFeeName, item.feeName);
        // The amount is shown as received, with no formatting, followed by 元.
        holder.setText(R.id.textFeeMoney, item.feeMoney + "元");
    }
}
