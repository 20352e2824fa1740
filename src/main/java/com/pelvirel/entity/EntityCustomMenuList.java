package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A menu group: its code and, in value, the JSON of its menu list.
 */
public class EntityCustomMenuList implements Serializable {
    private static final long serialVersionUID = 1L;
    public String code;
    public String value;
}
