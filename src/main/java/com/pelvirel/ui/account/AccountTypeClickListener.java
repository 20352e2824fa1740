/*
 * Connects the type grid to AccountRecordListActivity by writing the shared accountType field,
 * which loadRecords reads and AccountRecordCallback compares against to drop replies for an
 * earlier type.
 */
package com.pelvirel.ui.account;

import android.view.View;
import android.widget.AdapterView;

/**
 * Marks the tapped type and shows its records from the first page.
 */
class AccountTypeClickListener implements AdapterView.OnItemClickListener {
    final AccountRecordListActivity activity;

    AccountTypeClickListener(AccountRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.typeAdapter.setSelectedIndex(position);
        activity.typeAdapter.notifyDataSetChanged();
        // This must be set before loadRecords, which passes accountType to both the request and
        // the new callback; position 0 is 全部, type 0.
        activity.accountType = activity.types.get(position).accountType;
        activity.loadRecords(1);
    }
}
