/*
 * Maps DtoCounselorInfo to the SQLite table DTO_COUNSELOR_INFO for greenDAO. createTable builds
 * the table. The two bindValues methods write an entity's thirteen fields into a statement, and
 * readKey and the readEntity methods turn a cursor row back into an entity. Column order is the
 * shared contract: the Properties ordinals, the CREATE TABLE column list, each bind index minus
 * one and each cursor offset all agree. A new field therefore has to be added at the same position
 * in each place. The _id key is a nullable Long that is filled from the row id after an insert.
 */
package com.pelvirel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirel.dto.DtoCounselorInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DTO_COUNSELOR_INFO".
 */
public class DtoCounselorInfoDao extends AbstractDao<DtoCounselorInfo, Long> {

    /**
     * The table name as greenDAO addresses it; it must match the literal in createTable.
     */
    public static final String TABLENAME = "DTO_COUNSELOR_INFO";

    /**
     * Column descriptors. The first number is the column's position: it is the cursor offset in
     * readEntity and one less than the bind index in bindValues. The boolean marks the primary
     * key.
     */
    public static class Properties {
        /**
         * Stored in _id, which is INTEGER PRIMARY KEY and so the SQLite row id. An insert that
         * leaves it unbound gets a fresh value.
         */
        public final static Property GreendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        /**
         * A primitive int, never null, so the column is NOT NULL and it is always bound and read
         * without a null check.
         */
        public final static Property SystemMemberId = new Property(1, int.class, "systemMemberId", false, "SYSTEM_MEMBER_ID");
        public final static Property TrueName = new Property(2, String.class, "trueName", false, "TRUE_NAME");
        public final static Property Sex = new Property(3, String.class, "sex", false, "SEX");
        public final static Property Mobile = new Property(4, String.class, "mobile", false, "MOBILE");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property Qq = new Property(6, String.class, "qq", false, "QQ");
        public final static Property Email = new Property(7, String.class, "email", false, "EMAIL");
        public final static Property WeiXin = new Property(8, String.class, "weiXin", false, "WEI_XIN");
        /**
         * Like SystemMemberId, a primitive, so this NOT NULL column is bound and read without a
         * null check.
         */
        public final static Property SendLimit = new Property(9, long.class, "sendLimit", false, "SEND_LIMIT");
        public final static Property RyManagerUserId = new Property(10, String.class, "ryManagerUserId", false, "RY_MANAGER_USER_ID");
        public final static Property RyMsgToken = new Property(11, String.class, "ryMsgToken", false, "RY_MSG_TOKEN");
        public final static Property AvatarUrl = new Property(12, String.class, "avatarUrl", false, "AVATAR_URL");
    }

    /**
     * Built by greenDAO from a DaoConfig and the owning DaoSession; AccountManager reaches it
     * through daoSession.getDtoCounselorInfoDao().
     */
    public DtoCounselorInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns follow the Properties ordinals. The TEXT columns allow NULL, matching the null
        // checks in bindValues and readEntity; only the two primitive columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DTO_COUNSELOR_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: greendaoId
                "\"SYSTEM_MEMBER_ID\" INTEGER NOT NULL," + // 1: systemMemberId
                "\"TRUE_NAME\" TEXT," + // 2: trueName
                "\"SEX\" TEXT," + // 3: sex
                "\"MOBILE\" TEXT," + // 4: mobile
                "\"PHONE\" TEXT," + // 5: phone
                "\"QQ\" TEXT," + // 6: qq
                "\"EMAIL\" TEXT," + // 7: email
                "\"WEI_XIN\" TEXT," + // 8: weiXin
                "\"SEND_LIMIT\" INTEGER NOT NULL," + // 9: sendLimit
                "\"RY_MANAGER_USER_ID\" TEXT," + // 10: ryManagerUserId
                "\"RY_MSG_TOKEN\" TEXT," + // 11: ryMsgToken
                "\"AVATAR_URL\" TEXT );"); // 12: avatarUrl
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DtoCounselorInfo entity) {
        // The clear is needed because greenDAO reuses prepared statements. A null field skips its
        // bind, and without the clear the value bound for the previous entity would be written
        // again.
        stmt.clearBindings();
        // A null key stays unbound, so SQLite picks the row id on insert; a set key writes the row
        // under that id.
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        // Bind indexes are 1-based, one above the ordinal: systemMemberId is ordinal 1 and binds
        // at index 2.
        stmt.bindLong(2, entity.getSystemMemberId());
        String trueName = entity.getTrueName();
        if (trueName != null) {
            stmt.bindString(3, trueName);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(7, qq);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
        String weiXin = entity.getWeiXin();
        if (weiXin != null) {
            stmt.bindString(9, weiXin);
        }
        // sendLimit is ordinal 9 and binds at index 10 with no null check, since its getter
        // returns a primitive.
        stmt.bindLong(10, entity.getSendLimit());
        String ryManagerUserId = entity.getRyManagerUserId();
        if (ryManagerUserId != null) {
            stmt.bindString(11, ryManagerUserId);
        }
        String ryMsgToken = entity.getRyMsgToken();
        if (ryMsgToken != null) {
            stmt.bindString(12, ryMsgToken);
        }
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            // avatarUrl is the last column, ordinal 12 at index 13; a new field would follow at
            // index 14.
            stmt.bindString(13, avatarUrl);
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement.
     * A change to one overload has to be made to the other as well.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DtoCounselorInfo entity) {
        stmt.clearBindings();
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getSystemMemberId());
        String trueName = entity.getTrueName();
        if (trueName != null) {
            stmt.bindString(3, trueName);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(4, sex);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(5, mobile);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
        String qq = entity.getQq();
        if (qq != null) {
            stmt.bindString(7, qq);
        }
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(8, email);
        }
        String weiXin = entity.getWeiXin();
        if (weiXin != null) {
            stmt.bindString(9, weiXin);
        }
        stmt.bindLong(10, entity.getSendLimit());
        String ryManagerUserId = entity.getRyManagerUserId();
        if (ryManagerUserId != null) {
            stmt.bindString(11, ryManagerUserId);
        }
        String ryMsgToken = entity.getRyMsgToken();
        if (ryMsgToken != null) {
            stmt.bindString(12, ryMsgToken);
        }
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(13, avatarUrl);
        }
    }

    /**
     * offset is where this entity's columns start in the cursor row; only the key column is read
     * here.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id comes back as null rather than 0, which keeps a row without a key distinct
        // from a real key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DtoCounselorInfo readEntity(Cursor cursor, int offset) {
        // Values go to the all-fields constructor in column order. The key and the text columns
        // pass through isNull so that a NULL stays null. Offsets 1 and 9 are the NOT NULL
        // primitives and are read directly.
        return new DtoCounselorInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
            cursor.getInt(offset + 1),
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8),
            cursor.getLong(offset + 9),
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10),
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11),
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    /**
     * Uses the same mapping as the constructor form, but writes into an existing object instead of
     * creating one.
     */
    @Override
    public void readEntity(Cursor cursor, DtoCounselorInfo entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSystemMemberId(cursor.getInt(offset + 1));
        entity.setTrueName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMobile(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setQq(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEmail(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWeiXin(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSendLimit(cursor.getLong(offset + 9));
        entity.setRyManagerUserId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRyMsgToken(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAvatarUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(DtoCounselorInfo entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the row id SQLite returns is the key. It is stored on the
        // entity and returned to greenDAO.
        entity.setGreendaoId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DtoCounselorInfo entity) {
        // Gives null for a null entity; hasKey below expects a non-null entity.
        return entity != null ? entity.getGreendaoId() : null;
    }

    @Override
    public boolean hasKey(DtoCounselorInfo entity) {
        // Having a key is what marks an entity as already stored.
        return entity.getGreendaoId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
