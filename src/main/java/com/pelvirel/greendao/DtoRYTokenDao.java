/*
 * Maps DtoRYToken objects to the DTO_RYTOKEN table for greenDAO's AbstractDao. bindValues copies
 * the getters into statement parameters in column order, while readKey and the readEntity
 * overloads decode a cursor row starting at a given offset. The primary key _id is the SQLite
 * rowid and is written back into the entity by updateKeyAfterInsert after an insert. The DAO keeps
 * no session reference of its own and resolves no related rows.
 */
package com.pelvirel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirel.dto.DtoRYToken;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DTO_RYTOKEN".
*/
public class DtoRYTokenDao extends AbstractDao<DtoRYToken, Long> {

    public static final String TABLENAME = "DTO_RYTOKEN";

    /**
     * Properties of entity DtoRYToken.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GREENDAO_ID = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property RC_TOKEN = new Property(1, String.class, "rcToken", false, "RC_TOKEN");
        public final static Property RC_USER_TOKEN = new Property(2, String.class, "rc_userToken", false, "RC_USER_TOKEN");
        /**
         * Column names are used exactly as given here, including the double underscore in
         * RC__MANAGER_TOKEN and RC__MANAGER_ID, and must match createTable.
         */
        public final static Property RC_MANAGER_TOKEN = new Property(3, String.class, "rc_ManagerToken", false, "RC__MANAGER_TOKEN");
        /**
         * rc_ManagerId is a primitive int, so its column is NOT NULL and it is bound on every
         * write.
         */
        public final static Property RC_MANAGER_ID = new Property(4, int.class, "rc_ManagerId", false, "RC__MANAGER_ID");
    }

    public DtoRYTokenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when asked, so repeat calls on an existing table do not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DTO_RYTOKEN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"RC_TOKEN\" TEXT," + // 1: rcToken
                "\"RC_USER_TOKEN\" TEXT," + // 2: rc_userToken
                "\"RC__MANAGER_TOKEN\" TEXT," + // 3: rc_ManagerToken
                "\"RC__MANAGER_ID\" INTEGER NOT NULL );"); // 4: rc_ManagerId
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DtoRYToken entity) {
        // Resets all parameters to NULL first, so any null token string skipped below is stored as
        // NULL instead of a leftover value from the previous entity on this reused statement.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String rcToken = entity.getRcToken();
        if (rcToken != null) {
            stmt.bindString(2, rcToken);
        }
 
        String rc_userToken = entity.getRc_userToken();
        if (rc_userToken != null) {
            stmt.bindString(3, rc_userToken);
        }
 
        String rc_ManagerToken = entity.getRc_ManagerToken();
        if (rc_ManagerToken != null) {
            stmt.bindString(4, rc_ManagerToken);
        }
        // Parameter 5 is always bound; the int widens to long.
        stmt.bindLong(5, entity.getRc_ManagerId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DtoRYToken entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; change both
        // together.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String rcToken = entity.getRcToken();
        if (rcToken != null) {
            stmt.bindString(2, rcToken);
        }
 
        String rc_userToken = entity.getRc_userToken();
        if (rc_userToken != null) {
            stmt.bindString(3, rc_userToken);
        }
 
        String rc_ManagerToken = entity.getRc_ManagerToken();
        if (rc_ManagerToken != null) {
            stmt.bindString(4, rc_ManagerToken);
        }
        stmt.bindLong(5, entity.getRc_ManagerId());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DtoRYToken readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 4 in property order. Text columns map NULL to
        // null, and the NOT NULL manager id is read with getInt.
        DtoRYToken entity = new DtoRYToken(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rcToken
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // rc_userToken
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // rc_ManagerToken
            cursor.getInt(offset + 4) // rc_ManagerId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DtoRYToken entity, int offset) {
        // Overwrites every field of an existing instance, using the same mapping as the
        // constructor form.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRcToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRc_userToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRc_ManagerToken(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRc_ManagerId(cursor.getInt(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DtoRYToken entity, long rowId) {
        // Stores the new rowid as the key: for example, rowId 7 makes getGreendaoId() return 7.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DtoRYToken entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DtoRYToken entity) {
        // Dereferences entity, so unlike getKey it needs a non-null argument.
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
