package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A payment notice of an order.
 */
public class EntityGeneralOrderPaymentDetail implements Serializable {
    private static final long serialVersionUID = 1L;
}
