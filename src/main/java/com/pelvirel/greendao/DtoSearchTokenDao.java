/*
 * Stores DtoSearchToken objects in the two-column DTO_SEARCH_TOKEN table through greenDAO's
 * AbstractDao. bindValues binds the rowid key and one text value, and readKey and readEntity
 * decode them from a cursor. After an insert, updateKeyAfterInsert writes the assigned rowid back
 * into the entity.
 */
package com.pelvirel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirel.dto.DtoSearchToken;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DTO_SEARCH_TOKEN".
*/
public class DtoSearchTokenDao extends AbstractDao<DtoSearchToken, Long> {

    public static final String TABLENAME = "DTO_SEARCH_TOKEN";

    /**
     * Properties of entity DtoSearchToken.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GREENDAO_ID = new Property(0, Long.class, "greendaoId", true, "_id");
        /**
         * task_agency_jwt is nullable text with ordinal 1, so it is read at offset + 1 and bound
         * as parameter 2.
         */
        public final static Property TASK_AGENCY_JWT = new Property(1, String.class, "task_agency_jwt", false, "TASK_AGENCY_JWT");
    }

    public DtoSearchTokenDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases the SQLite rowid, so an insert with a null key gets a
        // new number.
        db.execSQL("CREATE TABLE " + constraint + "\"DTO_SEARCH_TOKEN\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"TASK_AGENCY_JWT\" TEXT);"); // 1: task_agency_jwt
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DtoSearchToken entity) {
        // Clearing first makes a null task_agency_jwt store NULL instead of the previous entity's
        // value on this reused statement.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String task_agency_jwt = entity.getTask_agency_jwt();
        if (task_agency_jwt != null) {
            stmt.bindString(2, task_agency_jwt);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DtoSearchToken entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement; keep both
        // in step.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String task_agency_jwt = entity.getTask_agency_jwt();
        if (task_agency_jwt != null) {
            stmt.bindString(2, task_agency_jwt);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DtoSearchToken readEntity(Cursor cursor, int offset) {
        // offset is this table's first column in the cursor: with offset 3, the key comes from
        // column 3 and the text from column 4.
        DtoSearchToken entity = new DtoSearchToken(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // task_agency_jwt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DtoSearchToken entity, int offset) {
        // Refills an existing instance and sets both fields, even when their columns are NULL.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTask_agency_jwt(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DtoSearchToken entity, long rowId) {
        // The assigned rowid becomes the key used by later updates and deletes.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DtoSearchToken entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DtoSearchToken entity) {
        // entity must be non-null here, unlike in getKey.
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
