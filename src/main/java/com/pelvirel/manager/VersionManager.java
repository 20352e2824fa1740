package com.pelvirel.manager;

import com.pelvirel.base.BaseApplication;
import com.pelvirel.entity.EntityVersion;
import com.pelvirel.greendao.EntityVersionDao;

import java.util.List;

/**
 * The app's current version as the server gave it, kept in the database.
 */
public class VersionManager {
    private static VersionManager instance;

    public static synchronized VersionManager getInstance() {
        if (instance == null) {
            instance = new VersionManager();
        }
        return instance;
    }

    private EntityVersionDao dao() {
        return BaseApplication.daoSession.getEntityVersionDao();
    }

    /** The stored version, or null before the base info was loaded. */
    public EntityVersion getVersion() {
        List<EntityVersion> versions = dao().loadAll();
        return versions.isEmpty() ? null : versions.get(0);
    }

    public void save(EntityVersion version) {
        dao().deleteAll();
        dao().insert(version);
    }
}
