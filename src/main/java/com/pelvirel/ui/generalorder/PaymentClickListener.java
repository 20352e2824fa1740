/*
 * Pay button handler for a payment row in the chat: it asks the presenter to show the payment
 * dialog for the message's paymentId. It reaches the activity through the record tap handler held
 * in owner.
 */
package com.pelvirel.ui.generalorder;

import android.view.View;

import com.pelvirel.entity.EntityGeneralOrderMessageList;

class PaymentClickListener implements View.OnClickListener {

    final RecordItemClickListener owner;
    final EntityGeneralOrderMessageList message;

    PaymentClickListener(RecordItemClickListener owner, EntityGeneralOrderMessageList message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        owner.activity.presenter.showPaymentDialog(message.paymentId);
    }
}
