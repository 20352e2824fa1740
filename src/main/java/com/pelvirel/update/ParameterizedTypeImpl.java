/*
 * A minimal ParameterizedType built from a raw class and its argument types. It has no owner type,
 * so it reads as top-level, and the argument array is returned as passed, not copied.
 */
package com.pelvirel.update;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ParameterizedTypeImpl implements ParameterizedType {

    final Class rawType;
    final Type[] typeArguments;

    ParameterizedTypeImpl(Class raw, Type[] types) {
        this.rawType = raw;
        this.typeArguments = types;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }
}
