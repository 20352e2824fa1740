package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A payment of an order.
 */
public class EntityGeneralOrderPaymentRecordList implements Serializable {
    private static final long serialVersionUID = 1L;
}
