/*
 * Holds one user's identity and audit record: name, id-card number, phone, an image URL, an org
 * code, two int status fields, and the audit date and auditor.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityUserAuth implements Serializable {
    private Long greendaoId;
    public String personalName;
    public String personalIdCardNo;
    public String mobilePhone;
    public String idCardInfoUrl;
    public String orgShortCode;
    /**
     * uthStatus and authMode are plain ints with no constants here, so their values mean whatever
     * the filling code assigns.
     */
    public int uthStatus;
    public int authMode;
    public String auditDate;
    public String auditBy;

    public EntityUserAuth() {
    }

    /**
     * toString also prints the private greendaoId.
     */
    @Override
    public String toString() {
        return "EntityUserAuth{" +
                "greendaoId=" + greendaoId +
                ", personalName='" + personalName + '\'' +
                ", personalIdCardNo='" + personalIdCardNo + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", idCardInfoUrl='" + idCardInfoUrl + '\'' +
                ", orgShortCode='" + orgShortCode + '\'' +
                ", uthStatus=" + uthStatus +
                ", authMode=" + authMode +
                ", auditDate='" + auditDate + '\'' +
                ", auditBy='" + auditBy + '\'' +
                '}';
    }
}
