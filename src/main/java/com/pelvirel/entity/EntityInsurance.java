/*
 * Holds one insurance category row: bases, payments, ratios and variable amounts as doubles, plus
 * a category value and name. Nothing here computes a payment from a base and a ratio; every figure
 * is stored exactly as assigned.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityInsurance implements Serializable {
    public int categoryValue;
    public String categoryName;
    public double securityNumber;
    public double personalBase;
    public double enterpriseBase;
    public double personalPayment;
    public double personPayment;
    public double personalRatio;
    public double enterprisePayment;
    public double enterpriseRatio;
    public double enterpriseVariable;
    public double personalVariable;
    /**
     * An int, unlike the double amounts above; the class gives no meaning to its values.
     */
    public int fromPerResidenceProperty;

    public EntityInsurance() {
    }

    /**
     * The output starts with InsuranceInfo{ and wraps every value in single quotes, numbers
     * included, so a personalRatio of 0.08 prints as personalRatio='0.08'.
     */
    @Override
    public String toString() {
        return "InsuranceInfo{" +
                "categoryValue='" + categoryValue + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", securityNumber='" + securityNumber + '\'' +
                ", personalBase='" + personalBase + '\'' +
                ", enterpriseBase='" + enterpriseBase + '\'' +
                ", personalPayment='" + personalPayment + '\'' +
                ", personPayment='" + personPayment + '\'' +
                ", personalRatio='" + personalRatio + '\'' +
                ", enterprisePayment='" + enterprisePayment + '\'' +
                ", enterpriseRatio='" + enterpriseRatio + '\'' +
                ", enterpriseVariable='" + enterpriseVariable + '\'' +
                ", personalVariable='" + personalVariable + '\'' +
                ", fromPerResidenceProperty='" + fromPerResidenceProperty + '\'' +
                '}';
    }
}
