/*
 * Serializable summary of one payment of an order, as text. It holds a subset of
 * EntityGeneralOrderPaymentDetail's fields, without orderId, paymentFunction, payType or feeList.
 */
package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A payment of an order.
 */
public class EntityGeneralOrderPaymentRecordList implements Serializable {
    private static final long serialVersionUID = 1L;
    public String paymentId;
    public String paymentNominal;
    public String paymentMoney;
    public String paymentStatus;
    public String paymentStatusName;
    public String paymentType;
    public String createdDate;
    public String payDate;
}
