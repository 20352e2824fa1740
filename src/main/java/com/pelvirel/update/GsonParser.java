/*
 * Parses JSON with a new Gson per call. It asks for mapping parameterized by itself, so Foo is
 * requested as Foo<Foo>, and returns the result unchecked as T.
 */
package com.pelvirel.update;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonParser<T> {

    public GsonParser() {
    }

    @SuppressWarnings("rawtypes")
    public T fromJson(String str, Class mapping) {
        Gson gson = new Gson();
        Type type = createParameterizedType(mapping, mapping);
        return gson.fromJson(str,type);
    }

    static ParameterizedType createParameterizedType(Class raw, Type... types) {
        return new ParameterizedTypeImpl(raw, types);
    }
}
