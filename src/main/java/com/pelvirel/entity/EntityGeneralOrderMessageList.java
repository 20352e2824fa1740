/*
 * Serializable holder for one chat record of an order. The file, payment and result fields sit
 * side by side in one flat class, so which group matters depends on recordType. Separate flags say
 * whether the record, its file or its payment is deleted. Each flag is a text value.
 */
package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A record of the order chat: text, file, payment, refund or result.
 */
public class EntityGeneralOrderMessageList implements Serializable {
    private static final long serialVersionUID = 1L;
    public String recordId;
    public String recordType;
    public String recordContent;
    public String userType;
    public String updatedDate;
    public String recordIsDelete;
    public String fileIsDelete;
    public String paymentIsDelete;
    public String fileId;
    public String fileName;
    public String filePath;
    public String fileSize;
    public String fileRemark;
    public String imgThumbnailPath;
    public String imgPreviewPath;
    public String paymentId;
    public String paymentNominal;
    public String paymentMoney;
    public String paymentStatus;
    public String paymentFunction;
    public String paymentType;
    public String resultContent;
}
