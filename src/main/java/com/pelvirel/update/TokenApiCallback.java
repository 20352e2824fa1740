package com.pelvirel.update;

import android.content.Context;

import com.pelvirel.account.CounselorNetwork;
import com.pelvirel.callback.ApiCallback;
import com.pelvirel.dto.DtoRYToken;
import com.pelvirel.dto.DtoResult;
import com.pelvirel.manager.LoginTokenManager;

/**
 * Stores the IM token the server issued and connects with it, then fetches the counselor the
 * token pairs the user with.
 */
class TokenApiCallback extends ApiCallback<DtoRYToken> {
    final RongYunManager manager;

    TokenApiCallback(RongYunManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onSuccessResult(DtoResult result) {
        DtoRYToken token = (DtoRYToken) result.dataObject;
        LoginTokenManager.getInstance().save(token);
        manager.connect(token.rcToken);
        CounselorNetwork.getInstance().getCounselorInfo(new CounselorInfoCallback(manager, context));
    }
}
