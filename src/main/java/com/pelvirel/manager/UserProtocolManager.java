package com.pelvirel.manager;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.entity.EntityUserProtocol;
import com.pelvirel.greendao.EntityUserProtocolDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The protocols the user has agreed to, kept in the database.
 */
public class UserProtocolManager {
    private static UserProtocolManager instance;

    public static synchronized UserProtocolManager getInstance() {
        if (instance == null) {
            instance = new UserProtocolManager();
        }
        return instance;
    }

    private EntityUserProtocolDao dao() {
        return BaseApplication.daoSession.getEntityUserProtocolDao();
    }

    /** The stored agreements; an empty list, never null, when there are none. */
    public List<EntityUserProtocol> getUserProtocols() {
        return new ArrayList<>(dao().loadAll());
    }

    public void save(List<EntityUserProtocol> protocols) {
        dao().deleteAll();
        dao().insertInTx(protocols);
    }
}
