package com.pelvirel.dto;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * The reply envelope of both API kinds: code "200" is success, message, data, and the reply's
 * object in dataObject. Every DtoX extends DtoResult&lt;DtoX&gt;.
 */
public class DtoResult<T> implements Serializable {
    private static final long serialVersionUID = 1L;
    public String code;
    public String message;
    public String[] data;
    public T dataObject;

    public boolean isSuccess() {
        return !TextUtils.isEmpty(code) && code.equals("200");
    }

    @Override
    public String toString() {
        return "DtoResult{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + Arrays.toString(data) +
                ", dataObject=" + dataObject +
                '}';
    }
}
