package com.pelvirel.entity;

import java.io.Serializable;

/**
 * Whether an order may be closed.
 */
public class EntityGeneralOrderCanCancel implements Serializable {
    private static final long serialVersionUID = 1L;
    public String status;
}
