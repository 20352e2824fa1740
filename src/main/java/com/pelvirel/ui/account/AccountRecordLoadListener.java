package com.pelvirel.ui.account;

import com.ralrovel.utils.view.AutoListView;

/**
 * The list's footer asks for the next page of records.
 */
class AccountRecordLoadListener implements AutoListView.OnLoadListener {
    final AccountRecordListActivity activity;

    AccountRecordLoadListener(AccountRecordListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoad() {
        activity.loadRecords(activity.pageIndex + 1);
    }
}
