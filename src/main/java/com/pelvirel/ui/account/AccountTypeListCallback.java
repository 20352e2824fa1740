/*
 * Grows the activity's type list past the single 全部 entry that initData adds, then refreshes the
 * grid adapter with it, so the server's types appear after 全部 in the order they arrive.
 */
package com.pelvirel.ui.account;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoMoneyAccountType;
import com.pelvirel.dto.DtoResult;

/**
 * Adds the record types after "全部".
 */
class AccountTypeListCallback extends ApiCallback<DtoMoneyAccountType> {
    final AccountRecordListActivity activity;

    AccountTypeListCallback(AccountRecordListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoMoneyAccountType types = (DtoMoneyAccountType) result.dataObject;
        // A null itemList leaves only 全部 in the grid; new types are appended to what is already
        // there, never replacing it.
        if (types.itemList != null) {
            activity.types.addAll(types.itemList);
            activity.typeAdapter.refresh(activity.types);
        }
    }
}
