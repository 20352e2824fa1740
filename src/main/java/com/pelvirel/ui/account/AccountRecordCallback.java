package com.pelvirel.ui.account;

import android.content.Context;
import android.view.View;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoMoneyAccount;
import com.pelvirel.dto.DtoResult;

/**
 * Shows a page of records: page 1 replaces the list, a later one adds to it; the footer offers
 * more while fewer than totalCount are shown. A reply for a type no longer chosen is dropped.
 */
class AccountRecordCallback extends ApiCallback<DtoMoneyAccount> {
    final AccountRecordListActivity activity;
    final int accountType;

    AccountRecordCallback(AccountRecordListActivity activity, Context context, int accountType) {
        super(context);
        this.activity = activity;
        this.accountType = accountType;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        if (accountType != activity.accountType) {
            return;
        }
        DtoMoneyAccount page = (DtoMoneyAccount) result.dataObject;
        if (activity.pageIndex == 1) {
            activity.records.clear();
        }
        if (page.itemList != null) {
            activity.records.addAll(page.itemList);
        }
        activity.recordAdapter.refresh(activity.records);
        activity.emptyText.setVisibility(activity.records.isEmpty() ? View.VISIBLE : View.GONE);
        activity.recordList.setFooterState(activity.records.size() < page.totalCount ? 2 : (activity.records.isEmpty() ? 0 : 1));
        activity.recordList.onLoadComplete();
    }

    @Override
    public void onFailureResult(DtoResult result) {
        super.onFailureResult(result);
        activity.recordList.onLoadComplete();
    }
}
