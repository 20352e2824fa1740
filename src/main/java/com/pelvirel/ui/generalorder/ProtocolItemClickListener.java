/*
 * Opens the terms screen for a tapped protocol row with its code, url and current agreed flag, and
 * starts it for a result with request code 153, so the introduce activity gets the reply under
 * that code.
 */
package com.pelvirel.ui.generalorder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvirel.base.BaseActivity;
import com.pelvirel.entity.EntityProtocol;
import com.pelvirel.ui.home.TermsOfServiceActivity;

class ProtocolItemClickListener implements AdapterView.OnItemClickListener {

    final GeneralServiceIntroduceActivity activity;

    ProtocolItemClickListener(GeneralServiceIntroduceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // protocols and protocolAgreed are both read at the raw row position, so both lists must
        // match the rows in length and order; this list has no header offset.
        EntityProtocol protocol = activity.protocols.get(position);
        boolean isAgree = activity.protocolAgreed.get(position);
        activity.startActivityForResult(
                new Intent(BaseActivity.context, TermsOfServiceActivity.class)
                        .putExtra("code", protocol.code)
                        .putExtra("url", protocol.url)
                        .putExtra("isAgree", isAgree),
                153
        );
    }
}
