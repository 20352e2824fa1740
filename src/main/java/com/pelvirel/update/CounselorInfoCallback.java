/*
 * API callback that saves the counselor data of a successful answer into AccountManager; onStarted
 * does nothing.
 */
package com.pelvirel.update;

import android.content.Context;

import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoCounselorInfo;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.manager.AccountManager;

/**
 * Stores the counselor's details, which the home page and the chat header read.
 */
class CounselorInfoCallback extends ApiCallback<DtoCounselorInfo> {
    final RongYunManager manager;

    CounselorInfoCallback(RongYunManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        // The result's dataObject must be a DtoCounselorInfo, or the cast throws.
        AccountManager.getInstance().save((DtoCounselorInfo) result.dataObject);
    }
}
