/*
 * A contact's name and mobile number, either filled field by field or set together through the
 * two-argument constructor.
 */
package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A contact to send a message to.
 */
public class EntityContact implements Serializable {
    private static final long serialVersionUID = 1L;
    public String name;
    public String mobile;

    public EntityContact() {
    }

    public EntityContact(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }
}
