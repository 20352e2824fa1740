package com.pelvirel.entity;

import java.io.Serializable;

/**
 * An order as orderAdd returns it.
 */
public class EntityGeneralOrder implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
}
