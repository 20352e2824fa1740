/*
 * Holds one fee rule: a code, a subject, a double feeRatio and an int feeVariable; it applies
 * neither value itself, it only stores and prints them.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityPaymentFeeConfig implements Serializable {
    public String feeCode;
    public String feeSubject;
    public double feeRatio;
    public int feeVariable;

    public EntityPaymentFeeConfig() {
    }

    @Override
    public String toString() {
        return "EntityPaymentFeeConfig{" +
                "feeCode='" + feeCode + '\'' +
                ", feeSubject='" + feeSubject + '\'' +
                ", feeRatio=" + feeRatio +
                ", feeVariable=" + feeVariable +
                '}';
    }
}
