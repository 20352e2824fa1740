/*
 * Maps EntityUserProtocol objects to a four-column SQLite table, storing the IsAgree flag as the
 * integer 0 or 1. The column order set in Properties is shared by createTable, both bindValues
 * overloads and both readEntity methods. Statement parameters are ordinal+1 and cursor columns are
 * offset+ordinal, so for example IsAgree, ordinal 2, is parameter 3 and cursor column offset+2.
 * After an insert the base class calls updateKeyAfterInsert to store the generated id in the
 * entity.
 */
package com.pelvirel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirel.entity.EntityUserProtocol;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ENTITY_USER_PROTOCOL".
*/
public class EntityUserProtocolDao extends AbstractDao<EntityUserProtocol, Long> {

    public static final String TABLENAME = "ENTITY_USER_PROTOCOL";

    /**
     * Properties of entity EntityUserProtocol.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GreendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property ProtocolCode = new Property(1, String.class, "ProtocolCode", false, "PROTOCOL_CODE");
        /**
         * A boolean property kept in an INTEGER column, because SQLite has no boolean type.
         */
        public final static Property IsAgree = new Property(2, boolean.class, "IsAgree", false, "IS_AGREE");
        public final static Property AgreeDate = new Property(3, String.class, "agreeDate", false, "AGREE_DATE");
    }


    public EntityUserProtocolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_AGREE is NOT NULL because its Java type is a primitive; AGREE_DATE is plain TEXT and
        // may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_USER_PROTOCOL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"PROTOCOL_CODE\" TEXT," + // 1: ProtocolCode
                "\"IS_AGREE\" INTEGER NOT NULL ," + // 2: IsAgree
                "\"AGREE_DATE\" TEXT);"); // 3: agreeDate
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityUserProtocol entity) {
        // Resets all four parameters, so a null ProtocolCode or agreeDate ends up as NULL rather
        // than a value left from an earlier row.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String ProtocolCode = entity.getProtocolCode();
        if (ProtocolCode != null) {
            stmt.bindString(2, ProtocolCode);
        }
        // Encodes the flag as 1 for true and 0 for false, and is bound in every case since the
        // column is NOT NULL.
        stmt.bindLong(3, entity.getIsAgree() ? 1L: 0L);
 
        String agreeDate = entity.getAgreeDate();
        if (agreeDate != null) {
            stmt.bindString(4, agreeDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityUserProtocol entity) {
        // Mirrors the overload above for SQLiteStatement; the parameter numbers must match it.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String ProtocolCode = entity.getProtocolCode();
        if (ProtocolCode != null) {
            stmt.bindString(2, ProtocolCode);
        }
        stmt.bindLong(3, entity.getIsAgree() ? 1L: 0L);
 
        String agreeDate = entity.getAgreeDate();
        if (agreeDate != null) {
            stmt.bindString(4, agreeDate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at the entity's first column and returns null if _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityUserProtocol readEntity(Cursor cursor, int offset) {
        // getShort(...) != 0 decodes the flag: 1 gives true and 0 gives false, and any other
        // nonzero integer also reads as true.
        EntityUserProtocol entity = new EntityUserProtocol( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ProtocolCode
            cursor.getShort(offset + 2) != 0, // IsAgree
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // agreeDate
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityUserProtocol entity, int offset) {
        // Overwrites every field of the given object, so an instance already held can be reloaded
        // without creating a new one.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProtocolCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsAgree(cursor.getShort(offset + 2) != 0);
        entity.setAgreeDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EntityUserProtocol entity, long rowId) {
        // rowId is the value SQLite gave _id; once it is stored, hasKey returns true for this
        // entity.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EntityUserProtocol entity) {
        // Tolerates a null entity by returning a null key.
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityUserProtocol entity) {
        // Requires a non-null entity, since it calls the getter directly.
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets the base class use the setters above to write keys and reloaded values into
        // existing objects.
        return true;
    }
    
}
