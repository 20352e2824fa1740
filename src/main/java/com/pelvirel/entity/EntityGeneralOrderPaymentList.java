package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A fee line of a payment notice.
 */
public class EntityGeneralOrderPaymentList implements Serializable {
    private static final long serialVersionUID = 1L;
    public String feeName;
    /** The amount in yuan, as text ("120.00"). */
    public String feeMoney;
}
