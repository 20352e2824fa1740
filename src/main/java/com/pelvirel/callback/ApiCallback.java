package com.pelvirel.callback;

import android.content.Context;
import android.text.TextUtils;

import com.pelvirel.dto.DtoResult;
import com.pelvirel.update.DialogUtils;

/**
 * What a request reports to: onStarted before it is sent (a loading dialog unless overridden),
 * then onSuccessResult or onFailureResult on the main thread.
 */
public abstract class ApiCallback<T> {
    protected Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }

    public void onStarted() {
        DialogUtils.showLoading(context);
    }

    public abstract void onSuccessResult(DtoResult result);

    /** Shows the server's message. */
    public void onFailureResult(DtoResult result) {
        if (result != null && !TextUtils.isEmpty(result.message)) {
            DialogUtils.showMessage(context, result.message);
        }
    }
}
