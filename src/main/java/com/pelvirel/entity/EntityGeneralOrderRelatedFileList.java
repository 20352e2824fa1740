/*
 * Serializable record of one file in an order. It is tied to its chat record by recordId and
 * carries thumbnail and preview paths for images. userType says whose upload it is.
 */
package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A file record of an order.
 */
public class EntityGeneralOrderRelatedFileList implements Serializable {
    private static final long serialVersionUID = 1L;
    public String fileId;
    public String recordId;
    public String fileName;
    public String filePath;
    public String fileSize;
    public String fileRemark;
    public String imgThumbnailPath;
    public String imgPreviewPath;
    public String uploadDate;
    /** "1" the user's, "2" the staff's. */
    public String userType;
}
