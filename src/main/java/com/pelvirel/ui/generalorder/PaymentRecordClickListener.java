/*
 * Maps a tapped list position to a payment and opens PaymentNoticeActivity with that payment's
 * paymentId.
 */
package com.pelvirel.ui.generalorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvirel.entity.EntityGeneralOrderPaymentRecordList;

/**
 * Opens the payment notice of the tapped row; the list's header is row 0.
 */
class PaymentRecordClickListener implements AdapterView.OnItemClickListener {
    final PaymentRecordActivity activity;

    PaymentRecordClickListener(PaymentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracting the header count turns the position into a payments index, e.g. one header
        // makes position 1 open payments 0; the bounds check skips header and footer rows, which
        // fall outside the list.
        int index = position - activity.listView.getHeaderViewsCount();
        if (index >= 0 && index < activity.payments.size()) {
            EntityGeneralOrderPaymentRecordList payment = activity.payments.get(index);
            activity.startActivity(new Intent(activity, PaymentNoticeActivity.class)
                    .putExtra("paymentId", payment.paymentId));
        }
    }
}
