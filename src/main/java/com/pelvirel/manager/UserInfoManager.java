/*
 * Keeps the logged-in user both in the EntityUserInfo table and in a cached field. getUserInfo
 * loads the first stored row only while the cache is null. save replaces the table's rows and the
 * cache together, and clear empties both.
 */
package com.pelvirel.manager;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.entity.EntityUserInfo;
import com.pelvirel.greendao.EntityUserInfoDao;

import java.util.List;

/**
 * The logged-in user, kept in the database; getUserInfo hands out one shared instance.
 */
public class UserInfoManager {
    private static UserInfoManager instance;
    /**
     * Stays null while the table is empty, so each getUserInfo call queries again until a user is
     * stored.
     */
    private EntityUserInfo userInfo;

    public static synchronized UserInfoManager getInstance() {
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    private EntityUserInfoDao dao() {
        return BaseApplication.daoSession.getEntityUserInfoDao();
    }

    public EntityUserInfo getUserInfo() {
        if (userInfo == null) {
            List<EntityUserInfo> users = dao().loadAll();
            userInfo = users.isEmpty() ? null : users.get(0);
        }
        return userInfo;
    }

    public void save(EntityUserInfo user) {
        dao().deleteAll();
        dao().insert(user);
        // The cache holds the caller's own object, so later changes to it show through getUserInfo
        // without being written to the database.
        userInfo = user;
    }

    /** Forgets the user (logged out). */
    public void clear() {
        dao().deleteAll();
        userInfo = null;
    }
}
