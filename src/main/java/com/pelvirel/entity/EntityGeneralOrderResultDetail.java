package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A result of an order.
 */
public class EntityGeneralOrderResultDetail implements Serializable {
    private static final long serialVersionUID = 1L;
}
