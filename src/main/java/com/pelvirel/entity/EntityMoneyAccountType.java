/*
 * Pairs an int account type with its display name; the two-argument constructor fills both, while
 * the empty one leaves 0 and null for later assignment.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityMoneyAccountType implements Serializable {
    public int accountType;
    public String accountTypeName;

    public EntityMoneyAccountType() {
    }

    public EntityMoneyAccountType(int accountType, String accountTypeName) {
        this.accountType = accountType;
        this.accountTypeName = accountTypeName;
    }

    @Override
    public String toString() {
        return "EntityMoneyAccountType{" +
                "accountType=" + accountType +
                ", accountTypeName='" + accountTypeName + '\'' +
                '}';
    }
}
