/*
 * An immutable key and value pair, one parameter of a request.
 */
package com.ralrovel.utils.utils;

/**
 * One request parameter.
 */
public class MKeyValue {
    public final String key;
    public final String value;

    public MKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
