/*
 * Holds a voucher count, a total count, a vouchersMoney amount as a double and a list of
 * EntityRedPackage entries; the two counts are separate fields and neither is derived from
 * itemList.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityRedPackage;

import java.util.List;

public class DtoMoneyAccountRedPackage extends DtoResult<DtoMoneyAccountRedPackage> {
    public int vouchersCount;
    public int totalCount;
    public double vouchersMoney;
    public List<EntityRedPackage> itemList;

    @Override
    public String toString() {
        return "DtoMoneyAccountRedPackage{" +
                "vouchersCount=" + vouchersCount +
                ", totalCount=" + totalCount +
                ", vouchersMoney=" + vouchersMoney +
                ", itemList=" + itemList +
                '}';
    }


}
