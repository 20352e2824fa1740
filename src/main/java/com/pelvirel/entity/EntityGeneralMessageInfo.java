package com.pelvirel.entity;

import java.io.Serializable;

/**
 * The ids of a record just added.
 */
public class EntityGeneralMessageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String recordId;
    public String fileId;
}
