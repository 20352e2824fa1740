/*
 * Detail button handler for a payment row: it opens the payment notice screen with the message's
 * paymentId as the "paymentId" extra. The Intent is built with the shared BaseActivity context,
 * while the owner's activity starts it.
 */
package com.pelvirel.ui.generalorder;

import android.content.Intent;
import android.view.View;

import com.pelvirel.base.BaseActivity;
import com.pelvirel.entity.EntityGeneralOrderMessageList;

class PaymentNoticeClickListener implements View.OnClickListener {

    final RecordItemClickListener owner;
    final EntityGeneralOrderMessageList message;

    PaymentNoticeClickListener(RecordItemClickListener owner, EntityGeneralOrderMessageList message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        owner.activity.startActivity(new Intent(BaseActivity.context, PaymentNoticeActivity.class)
                        .putExtra("paymentId", message.paymentId)
        );
    }
}
