/*
 * Pairs a page of EntityGeneralOrderPaymentRecordList rows with a String count and four String
 * money totals, two for payments and two for refunds.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityGeneralOrderPaymentRecordList;

import java.util.List;

public class DtoGeneralOrderPaymentRecordList extends DtoResult<DtoGeneralOrderPaymentRecordList> {
    public String totalCount;
    /**
     * Totals stay Strings, so any arithmetic needs parsing first, and an absent value stays null
     * rather than 0.
     */
    public String payTotalMoney;
    public String refundTotalMoney;
    public String payPaidMoney;
    public String refundPaidMoney;
    public List<EntityGeneralOrderPaymentRecordList> itemList;
    @Override
    public String toString() {
        return "DtoGeneralOrderPaymentRecordList{" +
                "totalCount='" + totalCount + '\'' +
                ", payTotalMoney='" + payTotalMoney + '\'' +
                ", refundTotalMoney='" + refundTotalMoney + '\'' +
                ", payPaidMoney='" + payPaidMoney + '\'' +
                ", refundPaidMoney='" + refundPaidMoney + '\'' +
                ", itemList=" + itemList +
                '}';
    }


}
