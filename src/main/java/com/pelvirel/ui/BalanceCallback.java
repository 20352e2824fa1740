/*
 * Handles the money-account reply for MainActivity. On success it copies balance and
 * currorcextMoney into BaseApplication's static fields, then calls onBalanceLoaded so the my tab
 * can show them.
 */
package com.pelvirel.ui;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoMoneyAccount;
import com.pelvirel.dto.DtoResult;

/**
 * Keeps the user's balance and the money this month needs where the my page reads them.
 */
class BalanceCallback extends ApiCallback<DtoMoneyAccount> {
    private final MainActivity mainActivity;

    BalanceCallback(MainActivity mainActivity) {
        super(mainActivity);
        this.mainActivity = mainActivity;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoMoneyAccount account = (DtoMoneyAccount) result.dataObject;
        // A reply without data keeps the previous values and skips the refresh.
        if (account != null) {
            BaseApplication.balance = account.balance;
            BaseApplication.currentMonthMoney = account.currorcextMoney;
            mainActivity.onBalanceLoaded();
        }
    }
}
