package com.pelvirel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A result of an order with its files.
 */
public class EntityGeneralOrderResultList implements Serializable {
    private static final long serialVersionUID = 1L;
    public String resultId;
    public String resultContent;
    public String createdDate;
    public List<EntityGeneralOrderFileList> fileItem;
}
