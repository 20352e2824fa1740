package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A hot city as the server lists it.
 */
public class EntityCity implements Serializable {
    private static final long serialVersionUID = 1L;
    public int Id;
    public String name;
}
