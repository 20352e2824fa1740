/*
 * Generic serializable response wrapper with a code, a message, a string array and a payload of
 * type T; success is decided from the code alone.
 */
package com.pelvirel.dto;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

public class DtoJavaResult<T> implements Serializable{
    public String code;
    public String message;
    public String[] data;
    public T dataObject;

    /**
     * Only the exact string "200" counts; null, empty or "0200" give false.
     */
    public boolean isSuccess(){
        return !TextUtils.isEmpty(code)&&code.equals("200");
    }

    @Override
    public String toString() {
        return "DtoJavaResult{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + Arrays.toString(data) +
                ", dataObject=" + dataObject +
                '}';
    }
}
