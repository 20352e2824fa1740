/*
 * Holds one account record: who paid, a type and a code each with its display name, the change
 * date, the payment amount, a current balance and a description, all printed by toString.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityMoneyAccountItem implements Serializable {
    public int accountRecordId;
    public String payByName;
    /**
     * Each code and its name are separate fields; nothing keeps accountTypeName matching
     * accountType or accountCodeName matching accountCode.
     */
    public int accountType;
    public String accountTypeName;
    public int accountCode;
    public String accountCodeName;
    public String changeDate;
    public double payment;
    public double currentBalance;
    public String paymentDesc;

    public EntityMoneyAccountItem() {
    }

    @Override
    public String toString() {
        return "EntityMoneyAccountItem{" +
                "accountRecordId=" + accountRecordId +
                ", payByName='" + payByName + '\'' +
                ", accountType=" + accountType +
                ", accountTypeName='" + accountTypeName + '\'' +
                ", accountCode=" + accountCode +
                ", accountCodeName='" + accountCodeName + '\'' +
                ", changeDate='" + changeDate + '\'' +
                ", payment=" + payment +
                ", currentBalance=" + currentBalance +
                ", paymentDesc='" + paymentDesc + '\'' +
                '}';
    }


}
