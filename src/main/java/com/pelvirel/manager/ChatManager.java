/*
 * Replaces the stored EntityOpenIdInfo rows with a new list. save clears the table, then inserts
 * the whole list in one transaction, so no rows from the previous list are kept.
 */
package com.pelvirel.manager;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.entity.EntityOpenIdInfo;

import java.util.List;

/**
 * The third-party accounts bound to the user, kept in the database.
 */
public class ChatManager {
    private static ChatManager instance;

    public static synchronized ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    public void save(List<EntityOpenIdInfo> openIds) {
        BaseApplication.daoSession.getEntityOpenIdInfoDao().deleteAll();
        BaseApplication.daoSession.getEntityOpenIdInfoDao().insertInTx(openIds);
    }
}
