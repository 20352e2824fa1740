/*
 * Persists EntityAccountNum records, a key plus the accountNum and accountDate strings, in the
 * ENTITY_ACCOUNT_NUM table through greenDAO's AbstractDao. bindValues writes the fields into
 * statement parameters in column order. readKey and both readEntity forms decode a cursor row from
 * a starting offset, and updateKeyAfterInsert copies the rowid SQLite assigns back into
 * greendaoId. Both data columns are TEXT with no constraints, so either may be null.
 */
package com.pelvirel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirel.entity.EntityAccountNum;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ENTITY_ACCOUNT_NUM".
*/
public class EntityAccountNumDao extends AbstractDao<EntityAccountNum, Long> {

    public static final String TABLENAME = "ENTITY_ACCOUNT_NUM";

    /**
     * Properties of entity EntityAccountNum.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GREENDAO_ID = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property ACCOUNT_NUM = new Property(1, String.class, "accountNum", false, "ACCOUNT_NUM");
        /**
         * accountDate is a plain text column, so the database stores whatever string the entity
         * holds and does not check its format.
         */
        public final static Property ACCOUNT_DATE = new Property(2, String.class, "accountDate", false, "ACCOUNT_DATE");
    }

    public EntityAccountNumDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is the rowid alias; IF NOT EXISTS is prefixed when ifNotExists is true, so the call
        // does not fail on an existing table.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_ACCOUNT_NUM\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"ACCOUNT_NUM\" TEXT," + // 1: accountNum
                "\"ACCOUNT_DATE\" TEXT);"); // 2: accountDate
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityAccountNum entity) {
        // Resets parameters to NULL so that skipped null strings do not inherit values from the
        // last entity bound on this statement.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String accountNum = entity.getAccountNum();
        if (accountNum != null) {
            // The parameter index is the ordinal plus one: accountNum has ordinal 1, so it is
            // parameter 2.
            stmt.bindString(2, accountNum);
        }
 
        String accountDate = entity.getAccountDate();
        if (accountDate != null) {
            stmt.bindString(3, accountDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityAccountNum entity) {
        // Same steps for Android's SQLiteStatement; keep both overloads in step.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String accountNum = entity.getAccountNum();
        if (accountNum != null) {
            stmt.bindString(2, accountNum);
        }
 
        String accountDate = entity.getAccountDate();
        if (accountDate != null) {
            stmt.bindString(3, accountDate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityAccountNum readEntity(Cursor cursor, int offset) {
        // Decodes columns offset to offset + 2; a NULL text column becomes null.
        EntityAccountNum entity = new EntityAccountNum(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // accountNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // accountDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityAccountNum entity, int offset) {
        // Overwrites all three fields of an existing instance with the same mapping as the
        // constructor form.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAccountDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EntityAccountNum entity, long rowId) {
        // After an insert that returns rowId 12, the entity's key becomes 12 and hasKey returns
        // true.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EntityAccountNum entity) {
        // A null entity returns null rather than throwing.
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EntityAccountNum entity) {
        // Unlike getKey, a null entity here throws NullPointerException.
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
