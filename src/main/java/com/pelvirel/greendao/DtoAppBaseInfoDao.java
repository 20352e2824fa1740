/*
 * Maps DtoAppBaseInfo objects to rows of the DTO_APP_BASE_INFO SQLite table for greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates, loads and deletes. Writing goes
 * through bindValues, which copies the getters into statement parameters in column order. Reading
 * goes through readKey and the two readEntity methods, which decode a cursor row starting at a
 * given offset. The VERSION column holds only the key of an EntityVersion row, so reading it asks
 * EntityVersionDao through the DaoSession kept by the constructor, and attachEntity hands that
 * same session to each managed entity. After an insert, updateKeyAfterInsert writes the assigned
 * key back into the entity.
 */
package com.pelvirel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirel.dto.DtoAppBaseInfo;
import com.pelvirel.entity.EntityVersion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "DTO_APP_BASE_INFO".
*/
public class DtoAppBaseInfoDao extends AbstractDao<DtoAppBaseInfo, Long> {

    public static final String TABLENAME = "DTO_APP_BASE_INFO";

    /**
     * Properties of entity DtoAppBaseInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal is the cursor offset and is one less than the bind parameter: NEED_LOGIN has
         * ordinal 3, so it is read at offset + 3 and bound as parameter 4.
         */
        public final static Property GREENDAO_ID = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property TELPHONE = new Property(1, String.class, "telphone", false, "TELPHONE");
        public final static Property KEFU_EMAIL = new Property(2, String.class, "kefuEmail", false, "KEFU_EMAIL");
        public final static Property NEED_LOGIN = new Property(3, boolean.class, "needLogin", false, "NEED_LOGIN");
        public final static Property IMG_URL = new Property(4, String.class, "imgUrl", false, "IMG_URL");
        public final static Property SERVICE_QQ = new Property(5, String.class, "serviceQQ", false, "SERVICE_QQ");
        public final static Property SERVICE_WEI_XIN = new Property(6, String.class, "serviceWeiXin", false, "SERVICE_WEI_XIN");
        public final static Property SPECIAL_SWITCH = new Property(7, boolean.class, "specialSwitch", false, "SPECIAL_SWITCH");
        public final static Property GET_CHECK_CODE_PHONE = new Property(8, String.class, "getCheckCodePhone", false, "GET_CHECK_CODE_PHONE");
        public final static Property CMS_IMAGE_URL = new Property(9, String.class, "cmsImageUrl", false, "CMS_IMAGE_URL");
        /**
         * cityDBVersion is a primitive int, so its column is NOT NULL and it is bound on every
         * write.
         */
        public final static Property CITY_DBVERSION = new Property(10, int.class, "cityDBVersion", false, "CITY_DBVERSION");
        /**
         * Declared as a Long column, but the entity holds an EntityVersion; the column stores that
         * object's greendaoId, which readEntity resolves back into an object.
         */
        public final static Property VERSION = new Property(11, Long.class, "version", false, "VERSION");
    }

    /**
     * Kept so that readEntity can reach EntityVersionDao and attachEntity can pass the session on
     * to entities.
     */
    private DaoSession daoSession;

    public DtoAppBaseInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes _id the SQLite rowid, so an insert with a null key gets a
        // fresh number. Columns for primitive fields (the two booleans and the int) are NOT NULL
        // because bindValues always binds them.
        db.execSQL("CREATE TABLE " + constraint + "\"DTO_APP_BASE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"TELPHONE\" TEXT," + // 1: telphone
                "\"KEFU_EMAIL\" TEXT," + // 2: kefuEmail
                "\"NEED_LOGIN\" INTEGER NOT NULL ," + // 3: needLogin
                "\"IMG_URL\" TEXT," + // 4: imgUrl
                "\"SERVICE_QQ\" TEXT," + // 5: serviceQQ
                "\"SERVICE_WEI_XIN\" TEXT," + // 6: serviceWeiXin
                "\"SPECIAL_SWITCH\" INTEGER NOT NULL ," + // 7: specialSwitch
                "\"GET_CHECK_CODE_PHONE\" TEXT," + // 8: getCheckCodePhone
                "\"CMS_IMAGE_URL\" TEXT," + // 9: cmsImageUrl
                "\"CITY_DBVERSION\" INTEGER NOT NULL ," + // 10: cityDBVersion
                "\"VERSION\" INTEGER);"); // 11: version
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DtoAppBaseInfo entity) {
        // The statement is reused across entities; clearing resets every parameter to NULL, so a
        // null field skipped below is written as NULL rather than as the previous entity's value.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            // A null key leaves parameter 1 NULL, and on insert SQLite then picks the rowid
            // itself.
            stmt.bindLong(1, greendaoId);
        }
 
        String telphone = entity.getTelphone();
        if (telphone != null) {
            stmt.bindString(2, telphone);
        }
 
        String kefuEmail = entity.getKefuEmail();
        if (kefuEmail != null) {
            stmt.bindString(3, kefuEmail);
        }
        // Booleans are stored as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(4, entity.getNeedLogin() ? 1L: 0L);
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
 
        String serviceQQ = entity.getServiceQQ();
        if (serviceQQ != null) {
            stmt.bindString(6, serviceQQ);
        }
 
        String serviceWeiXin = entity.getServiceWeiXin();
        if (serviceWeiXin != null) {
            stmt.bindString(7, serviceWeiXin);
        }
        stmt.bindLong(8, entity.getSpecialSwitch() ? 1L: 0L);
 
        String getCheckCodePhone = entity.getGetCheckCodePhone();
        if (getCheckCodePhone != null) {
            stmt.bindString(9, getCheckCodePhone);
        }
 
        String cmsImageUrl = entity.getCmsImageUrl();
        if (cmsImageUrl != null) {
            stmt.bindString(10, cmsImageUrl);
        }
        // Always bound; the int widens to long without change.
        stmt.bindLong(11, entity.getCityDBVersion());
        // Parameter 12 is VERSION (ordinal 11): the key of the stored EntityVersion.
        EntityVersion version = entity.peakVersion();
        // If there is no EntityVersion, or it has no key because it was never saved, parameter 12
        // stays NULL and no link is stored.
        if (version != null && version.getGreendaoId() != null) {
            stmt.bindLong(12, version.getGreendaoId());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DtoAppBaseInfo entity) {
        // Same binding as the DatabaseStatement overload, here for Android's SQLiteStatement; both
        // must change together when a column is added or moved.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String telphone = entity.getTelphone();
        if (telphone != null) {
            stmt.bindString(2, telphone);
        }
 
        String kefuEmail = entity.getKefuEmail();
        if (kefuEmail != null) {
            stmt.bindString(3, kefuEmail);
        }
        stmt.bindLong(4, entity.getNeedLogin() ? 1L: 0L);
 
        String imgUrl = entity.getImgUrl();
        if (imgUrl != null) {
            stmt.bindString(5, imgUrl);
        }
 
        String serviceQQ = entity.getServiceQQ();
        if (serviceQQ != null) {
            stmt.bindString(6, serviceQQ);
        }
 
        String serviceWeiXin = entity.getServiceWeiXin();
        if (serviceWeiXin != null) {
            stmt.bindString(7, serviceWeiXin);
        }
        stmt.bindLong(8, entity.getSpecialSwitch() ? 1L: 0L);
 
        String getCheckCodePhone = entity.getGetCheckCodePhone();
        if (getCheckCodePhone != null) {
            stmt.bindString(9, getCheckCodePhone);
        }
 
        String cmsImageUrl = entity.getCmsImageUrl();
        if (cmsImageUrl != null) {
            stmt.bindString(10, cmsImageUrl);
        }
        stmt.bindLong(11, entity.getCityDBVersion());
        EntityVersion version = entity.peakVersion();
        if (version != null && version.getGreendaoId() != null) {
            stmt.bindLong(12, version.getGreendaoId());
        }
    }

    @Override
    protected final void attachEntity(DtoAppBaseInfo entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, giving it the session stored by the
        // constructor.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor; the key is that column,
        // and NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DtoAppBaseInfo readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the property ordinal, so with offset 0 cityDBVersion
        // comes from column 10. NULL text columns become null, while the boolean and int columns
        // are read directly because they are NOT NULL.
        DtoAppBaseInfo entity = new DtoAppBaseInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // telphone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // kefuEmail
            cursor.getShort(offset + 3) != 0, // needLogin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imgUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // serviceQQ
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // serviceWeiXin
            cursor.getShort(offset + 7) != 0, // specialSwitch
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // getCheckCodePhone
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cmsImageUrl
            cursor.getInt(offset + 10) // cityDBVersion
        );
        // Set after construction because the constructor takes no version. Each row with a
        // non-null VERSION costs one load through EntityVersionDao, which yields null if no
        // EntityVersion row has that key.
        entity.version = cursor.isNull(offset + 11) ? null : daoSession.getEntityVersionDao().load(cursor.getLong(offset + 11));
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DtoAppBaseInfo entity, int offset) {
        // Refills an existing instance with the same mapping as the constructor form and
        // overwrites every field, including setting version to null when its column is NULL.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTelphone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKefuEmail(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNeedLogin(cursor.getShort(offset + 3) != 0);
        entity.setImgUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setServiceQQ(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServiceWeiXin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSpecialSwitch(cursor.getShort(offset + 7) != 0);
        entity.setGetCheckCodePhone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCmsImageUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCityDBVersion(cursor.getInt(offset + 10));
        entity.version = cursor.isNull(offset + 11) ? null : daoSession.getEntityVersionDao().load(cursor.getLong(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(DtoAppBaseInfo entity, long rowId) {
        // The rowid SQLite assigned becomes the entity's key, so later updates and deletes by key
        // reach the inserted row.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DtoAppBaseInfo entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(DtoAppBaseInfo entity) {
        // Unlike getKey, this dereferences entity, so the entity must not be null. It returns
        // false for an entity whose greendaoId was never set.
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Always true, so the base class treats rows of this table as open to update.
        return true;
    }
    
}
