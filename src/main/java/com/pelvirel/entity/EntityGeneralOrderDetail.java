/*
 * The head fields of an order as strings and one int. The date stays an unparsed string and the
 * status has both a value and a display name.
 */
package com.pelvirel.entity;

import java.io.Serializable;

/**
 * The head of an order.
 */
public class EntityGeneralOrderDetail implements Serializable {
    private static final long serialVersionUID = 1L;
    public String orderNo;
    public int parentTypeId;
    public String orderStatus;
    public String statusName;
    public String outerName;
    public String orderDesc;
    public String createdDate;
}
