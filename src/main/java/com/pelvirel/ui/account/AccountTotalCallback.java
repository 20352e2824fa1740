/*
 * Fills the record screen's balance line when the balance request succeeds;
 * AccountRecordListActivity starts that request in initData next to the type and record requests,
 * and each reply arrives on its own.
 */
package com.pelvirel.ui.account;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoMoneyAccount;
import com.pelvirel.dto.DtoResult;
import com.ralrovel.utils.utils.NumberUtils;

/**
 * Shows the account's balance.
 */
class AccountTotalCallback extends ApiCallback<DtoMoneyAccount> {
    final AccountRecordListActivity activity;

    AccountTotalCallback(AccountRecordListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        // The payload is cast and read with no null check, so a successful reply must carry a
        // DtoMoneyAccount.
        DtoMoneyAccount account = (DtoMoneyAccount) result.dataObject;
        activity.balanceText.setText("账户余额：" + NumberUtils.formatFloatNumber(account.balance) + "元");
    }
}
