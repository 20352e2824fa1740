/*
 * Plain serializable row of the order list. Every value arrives as text, including the dates and
 * the pay and refund totals, so any caller that needs a number has to parse it.
 */
package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A row of the order list.
 */
public class EntityGeneralOrderList implements Serializable {
    private static final long serialVersionUID = 1L;
    public String orderId;
    public String productShortName;
    public String status;
    public String statusName;
    public String createdDate;
    public String payTotalMoney;
    public String refundTotalMoney;
    public String payPaidMoney;
    public String refundPaidMoney;
}
