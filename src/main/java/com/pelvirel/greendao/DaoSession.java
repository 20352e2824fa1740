/*
 * Builds, for one database, a DAO for each of the nine entity types from the configs the master
 * registered. For each type the constructor copies the config and gives the copy an identity scope
 * of the requested type. It then creates the DAO on that copy with a back reference to this
 * session and registers the DAO under its entity class. The configs stay as fields so
 * clearAllIdentityScopes can reach every scope later, and the getters expose DAOs that all share
 * the session's database.
 */
package com.pelvirel.greendao;

import com.pelvirel.dto.DtoAppBaseInfo;
import com.pelvirel.dto.DtoCounselorInfo;
import com.pelvirel.dto.DtoRYToken;
import com.pelvirel.dto.DtoSearchToken;
import com.pelvirel.entity.EntityAccountNum;
import com.pelvirel.entity.EntityOpenIdInfo;
import com.pelvirel.entity.EntityUserInfo;
import com.pelvirel.entity.EntityUserProtocol;
import com.pelvirel.entity.EntityVersion;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Copies of the master's configs owned by this session; each gets its own scope from
     * initIdentityScope in the constructor, so entities cached here are not shared with other
     * sessions.
     */
    private final DaoConfig dtoAppBaseInfoConfig;
    private final DaoConfig dtoCounselorInfoConfig;
    private final DaoConfig dtoRYTokenConfig;
    private final DaoConfig dtoSearchTokenConfig;
    private final DaoConfig entityAccountNumConfig;
    private final DaoConfig entityOpenIdInfoConfig;
    private final DaoConfig entityUserInfoConfig;
    private final DaoConfig entityUserProtocolConfig;
    private final DaoConfig entityVersionConfig;

    /**
     * One DAO per entity type, created once in the constructor and returned unchanged by the
     * getters.
     */
    private final DtoAppBaseInfoDao dtoAppBaseInfoDao;
    private final DtoCounselorInfoDao dtoCounselorInfoDao;
    private final DtoRYTokenDao dtoRYTokenDao;
    private final DtoSearchTokenDao dtoSearchTokenDao;
    private final EntityAccountNumDao entityAccountNumDao;
    private final EntityOpenIdInfoDao entityOpenIdInfoDao;
    private final EntityUserInfoDao entityUserInfoDao;
    private final EntityUserProtocolDao entityUserProtocolDao;
    private final EntityVersionDao entityVersionDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // clone keeps initIdentityScope from acting on the master's shared entry. get returns
        // null, and this line throws, if DaoMaster did not register the DAO class.
        dtoAppBaseInfoConfig = daoConfigMap.get(DtoAppBaseInfoDao.class).clone();
        // With IdentityScopeType.Session, entities loaded by key are cached per table; with None
        // no cache is kept.
        dtoAppBaseInfoConfig.initIdentityScope(type);

        dtoCounselorInfoConfig = daoConfigMap.get(DtoCounselorInfoDao.class).clone();
        dtoCounselorInfoConfig.initIdentityScope(type);

        dtoRYTokenConfig = daoConfigMap.get(DtoRYTokenDao.class).clone();
        dtoRYTokenConfig.initIdentityScope(type);

        dtoSearchTokenConfig = daoConfigMap.get(DtoSearchTokenDao.class).clone();
        dtoSearchTokenConfig.initIdentityScope(type);

        entityAccountNumConfig = daoConfigMap.get(EntityAccountNumDao.class).clone();
        entityAccountNumConfig.initIdentityScope(type);

        entityOpenIdInfoConfig = daoConfigMap.get(EntityOpenIdInfoDao.class).clone();
        entityOpenIdInfoConfig.initIdentityScope(type);

        entityUserInfoConfig = daoConfigMap.get(EntityUserInfoDao.class).clone();
        entityUserInfoConfig.initIdentityScope(type);

        entityUserProtocolConfig = daoConfigMap.get(EntityUserProtocolDao.class).clone();
        entityUserProtocolConfig.initIdentityScope(type);

        entityVersionConfig = daoConfigMap.get(EntityVersionDao.class).clone();
        entityVersionConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, because each DAO takes its config,
        // and the scope in it, when it is constructed.
        dtoAppBaseInfoDao = new DtoAppBaseInfoDao(dtoAppBaseInfoConfig, this);
        dtoCounselorInfoDao = new DtoCounselorInfoDao(dtoCounselorInfoConfig, this);
        dtoRYTokenDao = new DtoRYTokenDao(dtoRYTokenConfig, this);
        dtoSearchTokenDao = new DtoSearchTokenDao(dtoSearchTokenConfig, this);
        entityAccountNumDao = new EntityAccountNumDao(entityAccountNumConfig, this);
        entityOpenIdInfoDao = new EntityOpenIdInfoDao(entityOpenIdInfoConfig, this);
        entityUserInfoDao = new EntityUserInfoDao(entityUserInfoConfig, this);
        entityUserProtocolDao = new EntityUserProtocolDao(entityUserProtocolConfig, this);
        entityVersionDao = new EntityVersionDao(entityVersionConfig, this);

        // Maps each entity class to its DAO so the session's generic calls, which take an entity
        // object or class, can reach the right DAO.
        registerDao(DtoAppBaseInfo.class, dtoAppBaseInfoDao);
        registerDao(DtoCounselorInfo.class, dtoCounselorInfoDao);
        registerDao(DtoRYToken.class, dtoRYTokenDao);
        registerDao(DtoSearchToken.class, dtoSearchTokenDao);
        registerDao(EntityAccountNum.class, entityAccountNumDao);
        registerDao(EntityOpenIdInfo.class, entityOpenIdInfoDao);
        registerDao(EntityUserInfo.class, entityUserInfoDao);
        registerDao(EntityUserProtocol.class, entityUserProtocolDao);
        registerDao(EntityVersion.class, entityVersionDao);
    }
    
    /**
     * Empties each table's cache, so later loads in this session read rows from the database
     * afresh. Entity objects already handed out keep their current field values.
     */
    public void clearAllIdentityScopes() {
        dtoAppBaseInfoConfig.clearIdentityScope();
        dtoCounselorInfoConfig.clearIdentityScope();
        dtoRYTokenConfig.clearIdentityScope();
        dtoSearchTokenConfig.clearIdentityScope();
        entityAccountNumConfig.clearIdentityScope();
        entityOpenIdInfoConfig.clearIdentityScope();
        entityUserInfoConfig.clearIdentityScope();
        entityUserProtocolConfig.clearIdentityScope();
        entityVersionConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same instance on every call for the session's lifetime.
     */
    public DtoAppBaseInfoDao getDtoAppBaseInfoDao() {
        return dtoAppBaseInfoDao;
    }

    public DtoCounselorInfoDao getDtoCounselorInfoDao() {
        return dtoCounselorInfoDao;
    }

    public DtoRYTokenDao getDtoRYTokenDao() {
        return dtoRYTokenDao;
    }

    public DtoSearchTokenDao getDtoSearchTokenDao() {
        return dtoSearchTokenDao;
    }

    public EntityAccountNumDao getEntityAccountNumDao() {
        return entityAccountNumDao;
    }

    public EntityOpenIdInfoDao getEntityOpenIdInfoDao() {
        return entityOpenIdInfoDao;
    }

    public EntityUserInfoDao getEntityUserInfoDao() {
        return entityUserInfoDao;
    }

    public EntityUserProtocolDao getEntityUserProtocolDao() {
        return entityUserProtocolDao;
    }

    public EntityVersionDao getEntityVersionDao() {
        return entityVersionDao;
    }

}
