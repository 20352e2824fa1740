package com.pelvirel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A payment notice of an order.
 */
public class EntityGeneralOrderPaymentDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    public String paymentId;
    public String orderId;
    public String paymentNominal;
    /** The total in yuan, as text. */
    public String paymentMoney;
    /** "1" to pay, "2" paid, "3" payment failed. */
    public String paymentStatus;
    public String paymentStatusName;
    /** "1" a payment, "2" a refund. */
    public String paymentType;
    /** "1" can be paid online. */
    public String paymentFunction;
    public String payType;
    public String payDate;
    public String createdDate;
    public List<EntityGeneralOrderPaymentList> feeList;
}
