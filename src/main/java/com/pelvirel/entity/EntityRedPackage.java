/*
 * Holds one voucher record: an int id, type and status as strings, balance and value as doubles,
 * and get and expiry dates as strings. Nothing here compares the dates or reduces the balance; the
 * fields are only stored and printed.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityRedPackage implements Serializable{
    public int vouchersId;
    public String vouchersType;
    public double vouchersBalance;
    public double vouchersValue;
    public String vouchersStatus;
    public String getDate;
    public String expiredDate;

    public EntityRedPackage() {
    }

    @Override
    public String toString() {
        return "EntityRedPackage{" +
                "vouchersId=" + vouchersId +
                ", vouchersType='" + vouchersType + '\'' +
                ", vouchersBalance=" + vouchersBalance +
                ", vouchersValue=" + vouchersValue +
                ", vouchersStatus='" + vouchersStatus + '\'' +
                ", getDate='" + getDate + '\'' +
                ", expiredDate='" + expiredDate + '\'' +
                '}';
    }
}
