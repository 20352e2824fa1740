/*
 * Treats the DtoRYToken table as a single slot. save deletes every stored token before inserting
 * the given one. getToken reads the table on each call and returns its first row, or null when the
 * table is empty.
 */
package com.pelvirel.manager;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.dto.DtoRYToken;
import com.pelvirel.greendao.DtoRYTokenDao;

import java.util.List;

/**
 * The IM tokens of the logged-in user, kept in the database.
 */
public class LoginTokenManager {
    private static LoginTokenManager instance;

    public static synchronized LoginTokenManager getInstance() {
        if (instance == null) {
            instance = new LoginTokenManager();
        }
        return instance;
    }

    private DtoRYTokenDao dao() {
        return BaseApplication.daoSession.getDtoRYTokenDao();
    }

    public DtoRYToken getToken() {
        List<DtoRYToken> tokens = dao().loadAll();
        return tokens.isEmpty() ? null : tokens.get(0);
    }

    public void save(DtoRYToken token) {
        dao().deleteAll();
        dao().insert(token);
    }
}
