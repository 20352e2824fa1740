/*
 * Carries one version update record: target os, download url, an md5 string, current and update
 * version strings, and a needLogin flag. The getters and setters access those fields directly, and
 * the class has no comparison or checksum logic of its own.
 */
package com.pelvirel.entity;

import java.io.Serializable;

/**
 * 版本更新:实体类
 */
public class EntityVersion implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * A nullable Long set only through the seven-argument constructor or setGreendaoId, and left
     * out of toString.
     */
    private Long greendaoId;
    public String os;
    public String downloadurl;
    /**
     * Held as text only; nothing here computes a digest or compares one against a download.
     */
    public String downloadmd5;
    public String version;
    /**
     * Both versions are plain strings and this class never orders them; any comparison happens
     * elsewhere.
     */
    public String updateversion;
    public boolean needLogin;

    /**
     * The argument order is greendaoId, os, downloadurl, downloadmd5, version, updateversion,
     * needLogin. The five String parameters are adjacent, so swapping two of them still compiles.
     */
    public EntityVersion(Long greendaoId ,String os,String downloadurl,String downloadmd5,String version,String updateversion,boolean needLogin) {
        this.greendaoId = greendaoId;
        this.os = os;
        this.downloadurl=downloadurl;
        this.downloadmd5=downloadmd5;
        this.version=version;
        this.updateversion=updateversion;
        this.needLogin=needLogin;
    }
    /**
     * Leaves every string null, needLogin false and greendaoId null.
     */
    public EntityVersion(){}

    @Override
    public String toString() {
        return "EntityVersion{" +
                "os='" + os + '\'' +
                ", downloadurl='" + downloadurl + '\'' +
                ", downloadmd5='" + downloadmd5 + '\'' +
                ", version='" + version + '\'' +
                ", updateversion='" + updateversion + '\'' +
                ", needLogin=" + needLogin +
                '}';
    }

    public Long getGreendaoId() {
        return this.greendaoId;
    }
    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getOs() {
        return this.os;
    }
    public void setOs(String os) {
        this.os = os;
    }

    public String getDownloadurl() {
        return this.downloadurl;
    }
    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getDownloadmd5() {
        return this.downloadmd5;
    }
    public void setDownloadmd5(String downloadmd5) {
        this.downloadmd5 = downloadmd5;
    }

    public String getVersion() {
        return this.version;
    }
    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpdateversion() {
        return this.updateversion;
    }
    public void setUpdateversion(String updateversion) {
        this.updateversion = updateversion;
    }

    public boolean getNeedLogin() {
        return this.needLogin;
    }
    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }
}
