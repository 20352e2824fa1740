package com.pelvirel.net;

import android.content.Context;

/**
 * The request callback under the name these screens use.
 */
public abstract class ApiCallback<T> extends com.pelvirel.callback.ApiCallback<T> {
    public ApiCallback(Context context) {
        super(context);
    }
}
