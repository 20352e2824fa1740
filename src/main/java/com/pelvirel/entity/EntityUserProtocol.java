/*
 * Records one protocol agreement: a protocol code, an agreed flag, an agreement date string and a
 * private nullable greendaoId, with accessors that read and write those fields directly.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityUserProtocol implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long greendaoId;
    /**
     * Field names start with capitals, but JavaBeans names taken from the getters are
     * decapitalized to protocolCode and isAgree.
     */
    public String ProtocolCode;
    public boolean IsAgree;
    public String agreeDate;

    public EntityUserProtocol() {
    }

    /**
     * Sets only the code and the flag; greendaoId and agreeDate stay null.
     */
    public EntityUserProtocol(String ProtocolCode, boolean IsAgree) {
        this.ProtocolCode = ProtocolCode;
        this.IsAgree = IsAgree;
    }

    public EntityUserProtocol(Long greendaoId, String ProtocolCode, boolean IsAgree, String agreeDate) {
        this.greendaoId = greendaoId;
        this.ProtocolCode = ProtocolCode;
        this.IsAgree = IsAgree;
        this.agreeDate = agreeDate;
    }

    @Override
    public String toString() {
        // Quotes the boolean IsAgree as if it were a string, printing IsAgree='true', and leaves
        // out greendaoId.
        return "EntityUserProtocol{" +
                "ProtocolCode='" + ProtocolCode + '\'' +
                ", IsAgree='" + IsAgree + '\'' +
                ", agreeDate='" + agreeDate + '\'' +
                '}';
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getProtocolCode() {
        return this.ProtocolCode;
    }

    public void setProtocolCode(String ProtocolCode) {
        this.ProtocolCode = ProtocolCode;
    }

    public boolean getIsAgree() {
        return this.IsAgree;
    }

    public void setIsAgree(boolean IsAgree) {
        this.IsAgree = IsAgree;
    }

    public String getAgreeDate() {
        return this.agreeDate;
    }

    public void setAgreeDate(String agreeDate) {
        this.agreeDate = agreeDate;
    }
}
