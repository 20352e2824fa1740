/*
 * Wraps a single boolean result, false unless set, and prints it in toString.
 */
package com.pelvirel.entity;

import java.io.Serializable;

/**
 * 微信:是否绑定
 */

public class EntityWeChaIsBind  implements Serializable {
    public boolean result;

    @Override
    public String toString() {
        return "EntityWeChaIsBind{" +
                "result=" + result +
                '}';
    }
}
