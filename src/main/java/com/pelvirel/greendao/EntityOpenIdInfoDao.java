/*
 * Maps EntityOpenIdInfo objects to rows of a four-column SQLite table keyed by a nullable long id.
 * Properties fixes each column's ordinal and name, and createTable builds the table in that order.
 * The bindValues overloads write an entity into statement parameters numbered ordinal+1, and the
 * readEntity methods read cursor columns at offset+ordinal. The base class calls these, together
 * with updateKeyAfterInsert, during its insert, update and load operations, so the column order
 * must stay identical in all four places.
 */
package com.pelvirel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirel.entity.EntityOpenIdInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ENTITY_OPEN_ID_INFO".
*/
public class EntityOpenIdInfoDao extends AbstractDao<EntityOpenIdInfo, Long> {

    public static final String TABLENAME = "ENTITY_OPEN_ID_INFO";

    /**
     * Properties of entity EntityOpenIdInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key, held in the _id column.
         */
        public final static Property GreendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property OpenId = new Property(1, String.class, "openId", false, "OPEN_ID");
        public final static Property OpenName = new Property(2, String.class, "openName", false, "OPEN_NAME");
        /**
         * A primitive int, so it is never null and maps to a NOT NULL column.
         */
        public final static Property Opentype = new Property(3, int.class, "opentype", false, "OPENTYPE");
    }


    public EntityOpenIdInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A true ifNotExists adds the guard, so the statement does not fail when the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it with a new rowid when an insert leaves it
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_OPEN_ID_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"OPEN_ID\" TEXT," + // 1: openId
                "\"OPEN_NAME\" TEXT," + // 2: openName
                "\"OPENTYPE\" INTEGER NOT NULL );"); // 3: opentype
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityOpenIdInfo entity) {
        // Clearing first matters because the statement is reused: a parameter skipped below is
        // then NULL instead of holding the previous entity's value.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            // A null id leaves parameter 1 NULL, so an insert gets a fresh rowid.
            stmt.bindLong(1, greendaoId);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
 
        String openName = entity.getOpenName();
        if (openName != null) {
            stmt.bindString(3, openName);
        }
        // Bound in every case because opentype is a primitive and its column forbids NULL.
        stmt.bindLong(4, entity.getOpentype());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityOpenIdInfo entity) {
        // Does the same binding as the DatabaseStatement overload for the plain Android statement
        // type; the two must change together.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String openId = entity.getOpenId();
        if (openId != null) {
            stmt.bindString(2, openId);
        }
 
        String openName = entity.getOpenName();
        if (openName != null) {
            stmt.bindString(3, openName);
        }
        stmt.bindLong(4, entity.getOpentype());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; it is nonzero when other
        // columns come before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityOpenIdInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order. Each nullable column is tested with isNull so NULL
        // becomes Java null, while opentype is read directly because its column is NOT NULL.
        EntityOpenIdInfo entity = new EntityOpenIdInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // openId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // openName
            cursor.getInt(offset + 3) // opentype
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityOpenIdInfo entity, int offset) {
        // Refreshes an existing object in place, using the same column mapping as the constructor
        // form above.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOpenId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOpenName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOpentype(cursor.getInt(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EntityOpenIdInfo entity, long rowId) {
        // Copies the rowid SQLite assigned back into the entity so it can be found by key later.
        // For example, inserting with a null id into a table whose largest _id is 7 normally gives
        // 8.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EntityOpenIdInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityOpenIdInfo entity) {
        // Unlike getKey this dereferences entity, so it must be non-null; true means the row id is
        // already known.
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // true tells the base class the entity has setters, so updateKeyAfterInsert and the
        // in-place readEntity can be applied to it.
        return true;
    }
    
}
