/*
 * Holds one open-id record (an id, a name and an int type) plus a private greendaoId reached only
 * through its accessors; the other three are public and also have getters and setters, so both
 * routes change the same field.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityOpenIdInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable after compatible field
     * changes; without it the JVM computes one from the class shape.
     */
    private static final long serialVersionUID = 1L;

    private Long greendaoId;

    public String openId;

    public String openName;

    public int opentype;

    public EntityOpenIdInfo(Long greendaoId, String openId, String openName,
            int opentype) {
        this.greendaoId = greendaoId;
        this.openId = openId;
        this.openName = openName;
        this.opentype = opentype;
    }

    public EntityOpenIdInfo() {
    }

    /**
     * greendaoId is left out of this string.
     */
    @Override
    public String toString() {
        return "EntityOpenIdInfo{" +
                "openId='" + openId + '\'' +
                ", openName='" + openName + '\'' +
                ", opentype=" + opentype +
                '}';
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenName() {
        return openName;
    }

    public void setOpenName(String openName) {
        this.openName = openName;
    }

    public int getOpentype() {
        return opentype;
    }

    public void setOpentype(int opentype) {
        this.opentype = opentype;
    }
}
