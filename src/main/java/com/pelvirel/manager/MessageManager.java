/*
 * Keeps one DtoSearchToken in the local database. saveSearchToken deletes all stored rows and
 * inserts the given token. getSearchToken reads the database each time and returns the first row,
 * or null when there is none.
 */
package com.pelvirel.manager;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.dto.DtoSearchToken;
import com.pelvirel.greendao.DtoSearchTokenDao;

import java.util.List;

/**
 * The token of the social-insurance search service, kept in the database.
 */
public class MessageManager {
    private static MessageManager instance;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    private DtoSearchTokenDao dao() {
        return BaseApplication.daoSession.getDtoSearchTokenDao();
    }

    public DtoSearchToken getSearchToken() {
        List<DtoSearchToken> tokens = dao().loadAll();
        return tokens.isEmpty() ? null : tokens.get(0);
    }

    public void saveSearchToken(DtoSearchToken token) {
        dao().deleteAll();
        dao().insert(token);
    }
}
