package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A file record of an order.
 */
public class EntityGeneralOrderRelatedFileList implements Serializable {
    private static final long serialVersionUID = 1L;
}
