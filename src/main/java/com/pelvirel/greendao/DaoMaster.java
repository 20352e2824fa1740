/*
 * Ties the nine DAO classes to one SQLite database at schema version 1. createAllTables runs each
 * DAO's CREATE TABLE, and OpenHelper calls it when the database is first created. The constructor
 * registers every DAO class so the base class holds one config per class in daoConfigMap.
 * newSession hands that map to a DaoSession, which builds the DAO instances, so a master is made
 * once per database and sessions are taken from it.
 */
package com.pelvirel.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper as the database version, so raising it is what makes an existing
     * database take the helper's upgrade path.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // When ifNotExists is false the statements carry no IF NOT EXISTS guard, so each one fails
        // if its table already exists.
        DtoAppBaseInfoDao.createTable(db, ifNotExists);
        DtoCounselorInfoDao.createTable(db, ifNotExists);
        DtoRYTokenDao.createTable(db, ifNotExists);
        DtoSearchTokenDao.createTable(db, ifNotExists);
        EntityAccountNumDao.createTable(db, ifNotExists);
        EntityOpenIdInfoDao.createTable(db, ifNotExists);
        EntityUserInfoDao.createTable(db, ifNotExists);
        EntityUserProtocolDao.createTable(db, ifNotExists);
        EntityVersionDao.createTable(db, ifNotExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is fine here because onCreate runs only for a newly created database, where
            // none of the tables exist yet.
            createAllTables(db, false);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database adapter so both constructors share one
        // registration path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig for that class in daoConfigMap; a DAO left out here
        // makes the matching daoConfigMap.get in the DaoSession constructor return null.
        registerDaoClass(DtoAppBaseInfoDao.class);
        registerDaoClass(DtoCounselorInfoDao.class);
        registerDaoClass(DtoRYTokenDao.class);
        registerDaoClass(DtoSearchTokenDao.class);
        registerDaoClass(EntityAccountNumDao.class);
        registerDaoClass(EntityOpenIdInfoDao.class);
        registerDaoClass(EntityUserInfoDao.class);
        registerDaoClass(EntityUserProtocolDao.class);
        registerDaoClass(EntityVersionDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope, so loading the same key twice in one session
        // yields the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
