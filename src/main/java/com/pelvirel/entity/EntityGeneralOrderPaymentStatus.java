package com.pelvirel.entity;

import java.io.Serializable;

/**
 * The state of a payment after paying.
 */
public class EntityGeneralOrderPaymentStatus implements Serializable {
    private static final long serialVersionUID = 1L;
    public String paymentId;
    public String paymentStatus;
    public String paymentStatusName;
    public String payDate;
}
