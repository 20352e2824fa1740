/*
 * Plain serializable holder for one file of an order result, all values as text;
 * EntityGeneralOrderResultList keeps these in its fileItem list.
 */
package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A file of an order result.
 */
public class EntityGeneralOrderFileList implements Serializable {
    private static final long serialVersionUID = 1L;
    public String filePath;
    public String fileName;
    public String fileSize;
    public String uploadDate;
    public String fileRemark;
}
