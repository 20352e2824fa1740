/*
 * Holds an account summary: an id, balance and deposit balance as doubles, a currorcextMoney and
 * currorcextMonth pair, a total count, a confirmation flag and a list of EntityMoneyAccountItem
 * entries; toString prints every field.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityMoneyAccountItem;

import java.util.List;

public class DtoMoneyAccount extends DtoResult<DtoMoneyAccount> {
    public int accountId;
    public double balance;
    public double currorcextMoney;
    public int currorcextMonth;
    public double depositBalance;
    public int totalCount;
    public boolean isNeedConfirm;
    /**
     * itemList stays null when never assigned, and totalCount is a separate field, not derived
     * from the list's size.
     */
    public List<EntityMoneyAccountItem> itemList;

    @Override
    public String toString() {
        return "DtoMoneyAccount{" +
                "accountId=" + accountId +
                ", balance=" + balance +
                ", currorcextMoney=" + currorcextMoney +
                ", currorcextMonth=" + currorcextMonth +
                ", depositBalance=" + depositBalance +
                ", totalCount=" + totalCount +
                ", isNeedConfirm=" + isNeedConfirm +
                ", itemList=" + itemList +
                '}';
    }


}
