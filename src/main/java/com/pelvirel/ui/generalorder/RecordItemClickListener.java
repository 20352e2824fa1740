package com.pelvirel.ui.generalorder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ralrovel.utils.utils.MLog;
import com.pelvirel.adapter.ServiceRecordAdapter;
import com.pelvirel.base.BaseActivity;
import com.pelvirel.entity.EntityGeneralOrderMessageList;

/**
 * Dispatches a tap on a chat record by recordType. Index i maps directly onto
 * presenter.messages, so the list view has no header.
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {

    final GeneralServiceRecordDetailActivity activity;

    RecordItemClickListener(GeneralServiceRecordDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MLog.i("GeneralServiceRecordDetailActivity", " onItemClick i = " + i);
        // Any tap closes the detail menu first, even on a row type that does nothing.
        activity.menuDetail.setVisibility(View.GONE);
        EntityGeneralOrderMessageList record = activity.presenter.messages.get(i);
        // Files open only while fileIsDelete is "0". A file deleted in DeleteRecordCallback
        // becomes inert here.
        if (TextUtils.equals(record.recordType, "2")
                && TextUtils.equals(record.fileIsDelete, "0")) {
            DownloadAndSeeDetailActivity.start(BaseActivity.context, record.filePath, record.imgPreviewPath, record.fileName, record.fileSize, record.updatedDate, record.fileRemark);

        } else if (TextUtils.equals(record.recordType, "3") && view.getTag() instanceof ServiceRecordAdapter.PaymentMessageHolder) {
            // A deleted payment row carries a DeletedMessageHolder and does nothing here. The
            // buttons get their listeners only when the row itself is tapped.
            ServiceRecordAdapter.PaymentMessageHolder holder = (ServiceRecordAdapter.PaymentMessageHolder) view.getTag();
            holder.payButton.setOnClickListener(new PaymentClickListener(this, record));
            holder.detailButton.setOnClickListener(new PaymentNoticeClickListener(this, record));

        } else if (TextUtils.equals(record.recordType, "4")) {
            activity.startActivity(new Intent(BaseActivity.context, PaymentNoticeActivity.class)
                            .putExtra("paymentId", record.paymentId)
            );

        } else if (TextUtils.equals(record.recordType, "5")) {
            activity.startActivity(new Intent(BaseActivity.context, HandleResultListActivity.class)
                            .putExtra("orderId", activity.orderId)
            );
        }
    }
}
