/*
 * Holds contact fields, image URLs, two flags and an int city database version, and also acts as a
 * greenDAO entity. After __setDaoSession attaches a session, delete, refresh and update forward to
 * the entity's own DtoAppBaseInfoDao, and getVersion reloads the linked EntityVersion through the
 * session's EntityVersionDao. On a detached entity those calls throw DaoException, while field
 * access, the bean accessors and peakVersion keep working. The public fields and the getters and
 * setters expose the same state, so either path may be used.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityVersion;
import com.pelvirel.greendao.DaoSession;
import com.pelvirel.greendao.DtoAppBaseInfoDao;

import org.greenrobot.greendao.DaoException;

public class DtoAppBaseInfo extends DtoResult<DtoAppBaseInfo> {

    /**
     * Boxed Long so it can be null, unlike the primitive fields; it is private, reachable only
     * through its accessors, and toString leaves it out.
     */
    private Long greendaoId;
    public String telphone;
    public String kefuEmail;
    public boolean needLogin;
    public String imgUrl;
    public String serviceQQ;
    public String serviceWeiXin;
    public boolean specialSwitch;
    public String getCheckCodePhone;
    public String cmsImageUrl;
    public int cityDBVersion;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DtoAppBaseInfoDao myDao;

    /**
     * Public, so code can assign it directly and bypass setVersion, which also marks
     * version__refreshed.
     */
    public EntityVersion version;
    /**
     * Transient, so it is false again after deserialization.
     */
    private transient boolean version__refreshed;

    private static final long serialVersionUID = 1L;

    public DtoAppBaseInfo() {
    }

    /**
     * Fills every field except version and the two session links, so an object built here starts
     * with version null and no session.
     */
    public DtoAppBaseInfo(Long greendaoId, String telphone, String kefuEmail, boolean needLogin, String imgUrl, String serviceQQ, String serviceWeiXin, boolean specialSwitch, String getCheckCodePhone, String cmsImageUrl, int cityDBVersion) {
        this.greendaoId = greendaoId;
        this.telphone = telphone;
        this.kefuEmail = kefuEmail;
        this.needLogin = needLogin;
        this.imgUrl = imgUrl;
        this.serviceQQ = serviceQQ;
        this.serviceWeiXin = serviceWeiXin;
        this.specialSwitch = specialSwitch;
        this.getCheckCodePhone = getCheckCodePhone;
        this.cmsImageUrl = cmsImageUrl;
        this.cityDBVersion = cityDBVersion;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caching the DAO here is what lets delete, refresh and update work; a null session clears
        // it, after which those three throw DaoException.
        myDao = daoSession != null ? daoSession.getDtoAppBaseInfoDao() : null;
    }

    @Override
    public String toString() {
        // Prints version through its own toString but leaves out greendaoId and the session
        // fields.
        return "DtoAppBaseInfo{" +
                "telphone='" + telphone + '\'' +
                ", kefuEmail='" + kefuEmail + '\'' +
                ", version=" + version +
                ", needLogin=" + needLogin +
                ", imgUrl='" + imgUrl + '\'' +
                ", serviceQQ='" + serviceQQ + '\'' +
                ", serviceWeiXin='" + serviceWeiXin + '\'' +
                ", specialSwitch=" + specialSwitch +
                ", getCheckCodePhone='" + getCheckCodePhone + '\'' +
                ", cmsImageUrl='" + cmsImageUrl + '\'' +
                ", cityDBVersion=" + cityDBVersion +
                '}';
    }

    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getKefuEmail() {
        return kefuEmail;
    }

    public void setKefuEmail(String kefuEmail) {
        this.kefuEmail = kefuEmail;
    }

    public boolean getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getServiceQQ() {
        return serviceQQ;
    }

    public void setServiceQQ(String serviceQQ) {
        this.serviceQQ = serviceQQ;
    }

    public String getServiceWeiXin() {
        return serviceWeiXin;
    }

    public void setServiceWeiXin(String serviceWeiXin) {
        this.serviceWeiXin = serviceWeiXin;
    }

    public boolean getSpecialSwitch() {
        return specialSwitch;
    }

    public void setSpecialSwitch(boolean specialSwitch) {
        this.specialSwitch = specialSwitch;
    }

    public String getGetCheckCodePhone() {
        return getCheckCodePhone;
    }

    public void setGetCheckCodePhone(String getCheckCodePhone) {
        this.getCheckCodePhone = getCheckCodePhone;
    }

    public String getCmsImageUrl() {
        return cmsImageUrl;
    }

    public void setCmsImageUrl(String cmsImageUrl) {
        this.cmsImageUrl = cmsImageUrl;
    }

    public int getCityDBVersion() {
        return cityDBVersion;
    }

    public void setCityDBVersion(int cityDBVersion) {
        this.cityDBVersion = cityDBVersion;
    }

    /** To-one relationship, refreshed from the DAO session on access. */
    public EntityVersion getVersion() {
        // A non-null version is refreshed on every call; it throws without a session.
        if (version != null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // greenDAO's refresh reloads the existing EntityVersion object in place from the
            // database, so the caller gets back the same reference with updated fields.
            daoSession.getEntityVersionDao().refresh(version);
            version__refreshed = true;
        }
        // A null version skips the session check, so this returns null without throwing even on a
        // detached entity.
        return version;
    }

    /** Returns the cached version without refreshing it. */
    public EntityVersion peakVersion() {
        // Reads the field without touching the session, so it works on detached entities and never
        // throws.
        return version;
    }

    public void setVersion(EntityVersion version) {
        // Locks on the entity itself so the field and the flag change together; getVersion does
        // not take this lock.
        synchronized (this) {
            this.version = version;
            version__refreshed = true;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // delete, refresh and update all depend on myDao, which is set only by __setDaoSession
        // with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
