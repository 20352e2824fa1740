/*
 * Maps EntityVersion objects to a seven-column SQLite table. Columns 1 to 5 are nullable text and
 * needLogin is a NOT NULL 0/1 flag. Properties gives each column an ordinal, and the same order
 * drives createTable, the two bindValues overloads (parameter = ordinal+1) and the two readEntity
 * methods (cursor column = offset+ordinal). The base class calls these during inserts, updates and
 * loads, and calls updateKeyAfterInsert to copy a generated id back. Adding or moving a column
 * therefore means editing all five methods and Properties together.
 */
package com.pelvirel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirel.entity.EntityVersion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ENTITY_VERSION".
*/
public class EntityVersionDao extends AbstractDao<EntityVersion, Long> {

    public static final String TABLENAME = "ENTITY_VERSION";

    /**
     * Properties of entity EntityVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key, so it is parameter 1 and cursor column offset+0.
         */
        public final static Property GreendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property Os = new Property(1, String.class, "os", false, "OS");
        public final static Property Downloadurl = new Property(2, String.class, "downloadurl", false, "DOWNLOADURL");
        public final static Property Downloadmd5 = new Property(3, String.class, "downloadmd5", false, "DOWNLOADMD5");
        public final static Property Version = new Property(4, String.class, "version", false, "VERSION");
        public final static Property Updateversion = new Property(5, String.class, "updateversion", false, "UPDATEVERSION");
        /**
         * Ordinal 6, so it is bound as parameter 7 and read from cursor column offset+6.
         */
        public final static Property NeedLogin = new Property(6, boolean.class, "needLogin", false, "NEED_LOGIN");
    }


    public EntityVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The guard is added only when ifNotExists is true; without it a second call fails because
        // the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the Properties ordinals, because reads go by position,
        // not by name.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_VERSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"OS\" TEXT," + // 1: os
                "\"DOWNLOADURL\" TEXT," + // 2: downloadurl
                "\"DOWNLOADMD5\" TEXT," + // 3: downloadmd5
                "\"VERSION\" TEXT," + // 4: version
                "\"UPDATEVERSION\" TEXT," + // 5: updateversion
                "\"NEED_LOGIN\" INTEGER NOT NULL );"); // 6: needLogin
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityVersion entity) {
        // Clears the previous bindings so each null string field below stays NULL in the row
        // instead of repeating an older entity's value.
        stmt.clearBindings();
 
        // When the id is null nothing is bound, and SQLite assigns a new rowid on insert.
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        // Each nullable string is bound only when present; for instance a null downloadmd5 leaves
        // parameter 4 NULL.
        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(2, os);
        }
 
        String downloadurl = entity.getDownloadurl();
        if (downloadurl != null) {
            stmt.bindString(3, downloadurl);
        }
 
        String downloadmd5 = entity.getDownloadmd5();
        if (downloadmd5 != null) {
            stmt.bindString(4, downloadmd5);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
 
        String updateversion = entity.getUpdateversion();
        if (updateversion != null) {
            stmt.bindString(6, updateversion);
        }
        // The flag goes in as 1 or 0; it is always bound because NEED_LOGIN is NOT NULL.
        stmt.bindLong(7, entity.getNeedLogin() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityVersion entity) {
        // Same mapping for the plain Android statement; any change to the overload above must be
        // made here as well.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(2, os);
        }
 
        String downloadurl = entity.getDownloadurl();
        if (downloadurl != null) {
            stmt.bindString(3, downloadurl);
        }
 
        String downloadmd5 = entity.getDownloadmd5();
        if (downloadmd5 != null) {
            stmt.bindString(4, downloadmd5);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
 
        String updateversion = entity.getUpdateversion();
        if (updateversion != null) {
            stmt.bindString(6, updateversion);
        }
        stmt.bindLong(7, entity.getNeedLogin() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null if _id is NULL; otherwise the id at the entity's starting column.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityVersion readEntity(Cursor cursor, int offset) {
        // Builds the object from columns offset+0 to offset+6; if offset is 3, for example,
        // needLogin comes from cursor column 9.
        EntityVersion entity = new EntityVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // os
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // downloadurl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadmd5
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updateversion
            cursor.getShort(offset + 6) != 0 // needLogin
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityVersion entity, int offset) {
        // Fills an existing object with the same positional mapping as the constructor form above.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOs(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloadurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadmd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateversion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Same flag decoding as above: 0 is false and anything else is true.
        entity.setNeedLogin(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EntityVersion entity, long rowId) {
        // Stores the rowid SQLite assigned in the entity, so later updates and deletes can address
        // this row by key.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EntityVersion entity) {
        // Gives null both for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityVersion entity) {
        // Needs a non-null entity, because it calls the getter without a check.
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // true lets the base class set the key and reload values through the entity's setters.
        return true;
    }
    
}
