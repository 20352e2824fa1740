/*
 * Stores EntityUserInfo objects in the SQLite table ENTITY_USER_INFO through greenDAO's
 * AbstractDao, keyed by a nullable Long id kept in the "_id" column. The Properties list, the
 * CREATE TABLE statement, both bindValues overloads and both readEntity methods walk the same 42
 * columns in the same order. A field's property ordinal is therefore its column position after the
 * cursor offset, and that ordinal plus one is its statement bind slot. On a write, bindValues
 * fills a prepared statement and updateKeyAfterInsert copies the new row id back into the entity.
 * On a read, readKey or readEntity take values from a cursor starting at a given offset. Booleans
 * are stored as 1 or 0, primitive fields use NOT NULL columns, and String and Long fields use
 * nullable ones.
 */
package com.pelvirel.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pelvirel.entity.EntityUserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_USER_INFO".
*/
public class EntityUserInfoDao extends AbstractDao<EntityUserInfo, Long> {

    /**
     * The CREATE TABLE statement below spells out the same name as a literal, so renaming the
     * table means changing both places.
     */
    public static final String TABLENAME = "ENTITY_USER_INFO";

    /**
     * Properties of entity EntityUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, field name, primary-key flag and column
         * name. Only this one sets the primary-key flag, and its column is "_id" rather than a
         * name derived from the field. Its ordinal 0 means readKey and readEntity read it at
         * offset + 0, and bindValues binds it to slot 1.
         */
        public final static Property GreendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        /**
         * An int property gets an INTEGER NOT NULL column in createTable and is read back with
         * getInt. No isNull check is needed, because the constraint rules out NULL.
         */
        public final static Property UserMemberId = new Property(1, int.class, "userMemberId", false, "USER_MEMBER_ID");
        /**
         * A String property gets a nullable TEXT column. A null field is written by leaving its
         * bind slot empty and is read back as null through cursor.isNull.
         */
        public final static Property HeadPortrait01 = new Property(2, String.class, "headPortrait01", false, "HEAD_PORTRAIT01");
        public final static Property HeadPortrait02 = new Property(3, String.class, "headPortrait02", false, "HEAD_PORTRAIT02");
        public final static Property AccountName = new Property(4, String.class, "accountName", false, "ACCOUNT_NAME");
        public final static Property MobilePhone = new Property(5, String.class, "mobilePhone", false, "MOBILE_PHONE");
        /**
         * A boolean property is stored in an INTEGER NOT NULL column, as 1 for true and 0 for
         * false. It is read back by testing getShort against zero.
         */
        public final static Property MobileCheck = new Property(6, boolean.class, "mobileCheck", false, "MOBILE_CHECK");
        public final static Property MobileCheckDate = new Property(7, String.class, "mobileCheckDate", false, "MOBILE_CHECK_DATE");
        public final static Property Email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property EmailCheck = new Property(9, boolean.class, "emailCheck", false, "EMAIL_CHECK");
        public final static Property EmailCheckDate = new Property(10, String.class, "emailCheckDate", false, "EMAIL_CHECK_DATE");
        /**
         * Ordinal 11 puts socialConsultantId in bind slot 12 and at cursor offset + 11. The same
         * ordinal-plus-one rule holds for every entry here.
         */
        public final static Property SocialConsultantId = new Property(11, int.class, "socialConsultantId", false, "SOCIAL_CONSULTANT_ID");
        public final static Property IsLock = new Property(12, boolean.class, "isLock", false, "IS_LOCK");
        public final static Property IsMajor = new Property(13, boolean.class, "isMajor", false, "IS_MAJOR");
        public final static Property IsAgreeProtocol = new Property(14, boolean.class, "isAgreeProtocol", false, "IS_AGREE_PROTOCOL");
        public final static Property Comment = new Property(15, String.class, "comment", false, "COMMENT");
        public final static Property IsVirtual = new Property(16, boolean.class, "isVirtual", false, "IS_VIRTUAL");
        public final static Property ProjectId = new Property(17, int.class, "projectId", false, "PROJECT_ID");
        public final static Property RoleId = new Property(18, int.class, "roleId", false, "ROLE_ID");
        public final static Property IsContact = new Property(19, boolean.class, "isContact", false, "IS_CONTACT");
        public final static Property AccountCategory = new Property(20, int.class, "accountCategory", false, "ACCOUNT_CATEGORY");
        public final static Property PersonalName = new Property(21, String.class, "personalName", false, "PERSONAL_NAME");
        public final static Property PersonalBirthday = new Property(22, String.class, "personalBirthday", false, "PERSONAL_BIRTHDAY");
        /**
         * Like the other String fields, personalIdCardNo may be null in both the entity and the
         * row. Ordinal 23 maps it to slot 24.
         */
        public final static Property PersonalIdCardNo = new Property(23, String.class, "personalIdCardNo", false, "PERSONAL_ID_CARD_NO");
        public final static Property PersonalSex = new Property(24, int.class, "personalSex", false, "PERSONAL_SEX");
        public final static Property ResidenceProvince = new Property(25, String.class, "residenceProvince", false, "RESIDENCE_PROVINCE");
        public final static Property ResidenceProvinceId = new Property(26, int.class, "residenceProvinceId", false, "RESIDENCE_PROVINCE_ID");
        public final static Property ResidenceCity = new Property(27, String.class, "residenceCity", false, "RESIDENCE_CITY");
        public final static Property ResidenceAddress = new Property(28, String.class, "residenceAddress", false, "RESIDENCE_ADDRESS");
        /**
         * residenceCityId has ordinal 29 even though it follows residenceAddress rather than
         * residenceCity. Column order comes from these ordinals, not from any grouping of related
         * fields.
         */
        public final static Property ResidenceCityId = new Property(29, int.class, "residenceCityId", false, "RESIDENCE_CITY_ID");
        public final static Property EmergencyLinkman = new Property(30, String.class, "emergencyLinkman", false, "EMERGENCY_LINKMAN");
        public final static Property EmergencyContactInfo = new Property(31, String.class, "emergencyContactInfo", false, "EMERGENCY_CONTACT_INFO");
        public final static Property LastAuthenticationId = new Property(32, int.class, "lastAuthenticationId", false, "LAST_AUTHENTICATION_ID");
        public final static Property RyManagerUserId = new Property(33, String.class, "ryManagerUserId", false, "RY_MANAGER_USER_ID");
        public final static Property RyMsgToken = new Property(34, String.class, "ryMsgToken", false, "RY_MSG_TOKEN");
        public final static Property DefaultProvinceId = new Property(35, int.class, "defaultProvinceId", false, "DEFAULT_PROVINCE_ID");
        public final static Property DefaultProvinceName = new Property(36, String.class, "defaultProvinceName", false, "DEFAULT_PROVINCE_NAME");
        public final static Property DefaultCityId = new Property(37, int.class, "defaultCityId", false, "DEFAULT_CITY_ID");
        public final static Property DefaultCityName = new Property(38, String.class, "defaultCityName", false, "DEFAULT_CITY_NAME");
        public final static Property DefaultThirdCityId = new Property(39, int.class, "defaultThirdCityId", false, "DEFAULT_THIRD_CITY_ID");
        public final static Property DefaultThirdCityName = new Property(40, String.class, "defaultThirdCityName", false, "DEFAULT_THIRD_CITY_NAME");
        /**
         * Ordinal 41 is the last one, so there are 42 properties. bindValues uses slots 1 to 42,
         * and readEntity reads offset + 0 through offset + 41.
         */
        public final static Property IsBusiness = new Property(41, boolean.class, "isBusiness", false, "IS_BUSINESS");
    }


    /**
     * Passes the configuration and owning session straight to AbstractDao. This class declares no
     * instance fields, so all per-DAO state lives in the superclass.
     */
    public EntityUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the prefix is "IF NOT EXISTS ", and its trailing space
        // separates it from the quoted table name. Running the statement on a database that
        // already has the table is then a no-op; with false it raises an SQL error instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The inline numbers record each column's property ordinal. "_id" INTEGER PRIMARY KEY
        // makes the id an alias of SQLite's rowid, so inserting NULL there lets SQLite choose the
        // next id. Every column for a primitive field carries NOT NULL, while the text columns and
        // the id accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_USER_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"USER_MEMBER_ID\" INTEGER NOT NULL ," + // 1: userMemberId
                "\"HEAD_PORTRAIT01\" TEXT," + // 2: headPortrait01
                "\"HEAD_PORTRAIT02\" TEXT," + // 3: headPortrait02
                "\"ACCOUNT_NAME\" TEXT," + // 4: accountName
                "\"MOBILE_PHONE\" TEXT," + // 5: mobilePhone
                "\"MOBILE_CHECK\" INTEGER NOT NULL ," + // 6: mobileCheck
                "\"MOBILE_CHECK_DATE\" TEXT," + // 7: mobileCheckDate
                "\"EMAIL\" TEXT," + // 8: email
                "\"EMAIL_CHECK\" INTEGER NOT NULL ," + // 9: emailCheck
                "\"EMAIL_CHECK_DATE\" TEXT," + // 10: emailCheckDate
                "\"SOCIAL_CONSULTANT_ID\" INTEGER NOT NULL ," + // 11: socialConsultantId
                "\"IS_LOCK\" INTEGER NOT NULL ," + // 12: isLock
                "\"IS_MAJOR\" INTEGER NOT NULL ," + // 13: isMajor
                "\"IS_AGREE_PROTOCOL\" INTEGER NOT NULL ," + // 14: isAgreeProtocol
                "\"COMMENT\" TEXT," + // 15: comment
                "\"IS_VIRTUAL\" INTEGER NOT NULL ," + // 16: isVirtual
                "\"PROJECT_ID\" INTEGER NOT NULL ," + // 17: projectId
                "\"ROLE_ID\" INTEGER NOT NULL ," + // 18: roleId
                "\"IS_CONTACT\" INTEGER NOT NULL ," + // 19: isContact
                "\"ACCOUNT_CATEGORY\" INTEGER NOT NULL ," + // 20: accountCategory
                "\"PERSONAL_NAME\" TEXT," + // 21: personalName
                "\"PERSONAL_BIRTHDAY\" TEXT," + // 22: personalBirthday
                "\"PERSONAL_ID_CARD_NO\" TEXT," + // 23: personalIdCardNo
                "\"PERSONAL_SEX\" INTEGER NOT NULL ," + // 24: personalSex
                "\"RESIDENCE_PROVINCE\" TEXT," + // 25: residenceProvince
                "\"RESIDENCE_PROVINCE_ID\" INTEGER NOT NULL ," + // 26: residenceProvinceId
                "\"RESIDENCE_CITY\" TEXT," + // 27: residenceCity
                "\"RESIDENCE_ADDRESS\" TEXT," + // 28: residenceAddress
                "\"RESIDENCE_CITY_ID\" INTEGER NOT NULL ," + // 29: residenceCityId
                "\"EMERGENCY_LINKMAN\" TEXT," + // 30: emergencyLinkman
                "\"EMERGENCY_CONTACT_INFO\" TEXT," + // 31: emergencyContactInfo
                "\"LAST_AUTHENTICATION_ID\" INTEGER NOT NULL ," + // 32: lastAuthenticationId
                "\"RY_MANAGER_USER_ID\" TEXT," + // 33: ryManagerUserId
                "\"RY_MSG_TOKEN\" TEXT," + // 34: ryMsgToken
                "\"DEFAULT_PROVINCE_ID\" INTEGER NOT NULL ," + // 35: defaultProvinceId
                "\"DEFAULT_PROVINCE_NAME\" TEXT," + // 36: defaultProvinceName
                "\"DEFAULT_CITY_ID\" INTEGER NOT NULL ," + // 37: defaultCityId
                "\"DEFAULT_CITY_NAME\" TEXT," + // 38: defaultCityName
                "\"DEFAULT_THIRD_CITY_ID\" INTEGER NOT NULL ," + // 39: defaultThirdCityId
                "\"DEFAULT_THIRD_CITY_NAME\" TEXT," + // 40: defaultThirdCityName
                "\"IS_BUSINESS\" INTEGER NOT NULL );"); // 41: isBusiness
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityUserInfo entity) {
        // Clears every slot first because one prepared statement can be reused for many entities.
        // Without this, a field that is null now would keep the value bound for the previous
        // entity instead of being written as NULL.
        stmt.clearBindings();
 
        // SQL parameters are numbered from 1, so each slot is the property ordinal plus one;
        // ordinal 0 (greendaoId) goes to slot 1.
        Long greendaoId = entity.getGreendaoId();
        // A null id leaves slot 1 unbound, which is NULL. On insert SQLite then assigns a fresh
        // rowid, and updateKeyAfterInsert copies it into the entity.
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        // The int is widened to long for binding; the stored integer keeps the same value.
        stmt.bindLong(2, entity.getUserMemberId());
 
        // Every String field follows this pattern: bind only when non-null, otherwise the slot
        // stays NULL from clearBindings. For example, headPortrait01 "a" with headPortrait02 null
        // binds slot 3 to "a" and leaves slot 4 NULL.
        String headPortrait01 = entity.getHeadPortrait01();
        if (headPortrait01 != null) {
            stmt.bindString(3, headPortrait01);
        }
 
        String headPortrait02 = entity.getHeadPortrait02();
        if (headPortrait02 != null) {
            stmt.bindString(4, headPortrait02);
        }
 
        // accountName has ordinal 4, so it is bound to slot 5 and read back from offset + 4.
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(5, accountName);
        }
 
        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(6, mobilePhone);
        }
        // The INTEGER column holds 1L or 0L, so mobileCheck true is stored as 1 in slot 7 and read
        // back as true because 1 != 0.
        stmt.bindLong(7, entity.getMobileCheck() ? 1L: 0L);
 
        String mobileCheckDate = entity.getMobileCheckDate();
        if (mobileCheckDate != null) {
            stmt.bindString(8, mobileCheckDate);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
        // emailCheck follows the same 1/0 rule in slot 10. The NOT NULL column is always bound, so
        // no null branch exists for booleans.
        stmt.bindLong(10, entity.getEmailCheck() ? 1L: 0L);
 
        String emailCheckDate = entity.getEmailCheckDate();
        if (emailCheckDate != null) {
            stmt.bindString(11, emailCheckDate);
        }
        // socialConsultantId is a NOT NULL int, so slot 12 is bound unconditionally. An entity
        // that never set it still writes the field's current int value.
        stmt.bindLong(12, entity.getSocialConsultantId());
        // Slots 13, 14 and 15 hold isLock, isMajor and isAgreeProtocol as 1 or 0, in that order,
        // matching ordinals 12 to 14.
        stmt.bindLong(13, entity.getIsLock() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsMajor() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsAgreeProtocol() ? 1L: 0L);
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(16, comment);
        }
        stmt.bindLong(17, entity.getIsVirtual() ? 1L: 0L);
        // projectId and roleId, ordinals 17 and 18, go to slots 18 and 19. As with every primitive
        // here, they are always bound.
        stmt.bindLong(18, entity.getProjectId());
        stmt.bindLong(19, entity.getRoleId());
        stmt.bindLong(20, entity.getIsContact() ? 1L: 0L);
        // accountCategory, ordinal 20, is stored as its plain number in slot 21, with no mapping
        // to or from any other value.
        stmt.bindLong(21, entity.getAccountCategory());
 
        String personalName = entity.getPersonalName();
        if (personalName != null) {
            stmt.bindString(22, personalName);
        }
 
        String personalBirthday = entity.getPersonalBirthday();
        if (personalBirthday != null) {
            stmt.bindString(23, personalBirthday);
        }
 
        String personalIdCardNo = entity.getPersonalIdCardNo();
        if (personalIdCardNo != null) {
            stmt.bindString(24, personalIdCardNo);
        }
        // personalSex is an int column bound as its number; nothing here limits its range.
        stmt.bindLong(25, entity.getPersonalSex());
 
        String residenceProvince = entity.getResidenceProvince();
        if (residenceProvince != null) {
            stmt.bindString(26, residenceProvince);
        }
        // residenceProvinceId sits between two String fields, so slot 27 is always bound while
        // slots 26 and 28 may stay NULL.
        stmt.bindLong(27, entity.getResidenceProvinceId());
 
        String residenceCity = entity.getResidenceCity();
        if (residenceCity != null) {
            stmt.bindString(28, residenceCity);
        }
 
        String residenceAddress = entity.getResidenceAddress();
        if (residenceAddress != null) {
            stmt.bindString(29, residenceAddress);
        }
        // residenceCityId, ordinal 29, goes to slot 30 after residenceAddress in slot 29,
        // following the ordinal order rather than the field grouping.
        stmt.bindLong(30, entity.getResidenceCityId());
 
        String emergencyLinkman = entity.getEmergencyLinkman();
        if (emergencyLinkman != null) {
            stmt.bindString(31, emergencyLinkman);
        }
 
        String emergencyContactInfo = entity.getEmergencyContactInfo();
        if (emergencyContactInfo != null) {
            stmt.bindString(32, emergencyContactInfo);
        }
        // lastAuthenticationId has ordinal 32, so it is bound to slot 33.
        stmt.bindLong(33, entity.getLastAuthenticationId());
 
        String ryManagerUserId = entity.getRyManagerUserId();
        if (ryManagerUserId != null) {
            stmt.bindString(34, ryManagerUserId);
        }
 
        String ryMsgToken = entity.getRyMsgToken();
        if (ryMsgToken != null) {
            stmt.bindString(35, ryMsgToken);
        }
        // defaultProvinceId, defaultCityId and defaultThirdCityId take slots 36, 38 and 40. Each
        // alternates with its nullable name column in slots 37, 39 and 41.
        stmt.bindLong(36, entity.getDefaultProvinceId());
 
        String defaultProvinceName = entity.getDefaultProvinceName();
        if (defaultProvinceName != null) {
            stmt.bindString(37, defaultProvinceName);
        }
        stmt.bindLong(38, entity.getDefaultCityId());
 
        String defaultCityName = entity.getDefaultCityName();
        if (defaultCityName != null) {
            stmt.bindString(39, defaultCityName);
        }
        stmt.bindLong(40, entity.getDefaultThirdCityId());
 
        String defaultThirdCityName = entity.getDefaultThirdCityName();
        if (defaultThirdCityName != null) {
            stmt.bindString(41, defaultThirdCityName);
        }
        // Slot 42 is the last and belongs to ordinal 41. A new column needs the next slot here and
        // in the other overload, plus matching entries in Properties, createTable and both
        // readEntity methods.
        stmt.bindLong(42, entity.getIsBusiness() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, but written against Android's
     * SQLiteStatement rather than greenDAO's wrapper. The two bodies must stay identical slot for
     * slot.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityUserInfo entity) {
        // Cleared for the same reason as in the other overload: a reused statement would otherwise
        // keep stale values in slots whose fields are null now.
        stmt.clearBindings();
 
        // A null id leaves slot 1 as NULL, so SQLite generates the key on insert.
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getUserMemberId());
 
        String headPortrait01 = entity.getHeadPortrait01();
        if (headPortrait01 != null) {
            stmt.bindString(3, headPortrait01);
        }
 
        String headPortrait02 = entity.getHeadPortrait02();
        if (headPortrait02 != null) {
            stmt.bindString(4, headPortrait02);
        }
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(5, accountName);
        }
 
        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(6, mobilePhone);
        }
        // Stored as 1L or 0L, which readEntity's getShort(...) != 0 turns back into true or false.
        stmt.bindLong(7, entity.getMobileCheck() ? 1L: 0L);
 
        String mobileCheckDate = entity.getMobileCheckDate();
        if (mobileCheckDate != null) {
            stmt.bindString(8, mobileCheckDate);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
        stmt.bindLong(10, entity.getEmailCheck() ? 1L: 0L);
 
        String emailCheckDate = entity.getEmailCheckDate();
        if (emailCheckDate != null) {
            stmt.bindString(11, emailCheckDate);
        }
        stmt.bindLong(12, entity.getSocialConsultantId());
        stmt.bindLong(13, entity.getIsLock() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsMajor() ? 1L: 0L);
        stmt.bindLong(15, entity.getIsAgreeProtocol() ? 1L: 0L);
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(16, comment);
        }
        stmt.bindLong(17, entity.getIsVirtual() ? 1L: 0L);
        // projectId goes to slot 18 and roleId to slot 19, the same as in the DatabaseStatement
        // overload.
        stmt.bindLong(18, entity.getProjectId());
        stmt.bindLong(19, entity.getRoleId());
        stmt.bindLong(20, entity.getIsContact() ? 1L: 0L);
        stmt.bindLong(21, entity.getAccountCategory());
 
        String personalName = entity.getPersonalName();
        if (personalName != null) {
            stmt.bindString(22, personalName);
        }
 
        String personalBirthday = entity.getPersonalBirthday();
        if (personalBirthday != null) {
            stmt.bindString(23, personalBirthday);
        }
 
        String personalIdCardNo = entity.getPersonalIdCardNo();
        if (personalIdCardNo != null) {
            stmt.bindString(24, personalIdCardNo);
        }
        stmt.bindLong(25, entity.getPersonalSex());
 
        String residenceProvince = entity.getResidenceProvince();
        if (residenceProvince != null) {
            stmt.bindString(26, residenceProvince);
        }
        stmt.bindLong(27, entity.getResidenceProvinceId());
 
        String residenceCity = entity.getResidenceCity();
        if (residenceCity != null) {
            stmt.bindString(28, residenceCity);
        }
 
        String residenceAddress = entity.getResidenceAddress();
        if (residenceAddress != null) {
            stmt.bindString(29, residenceAddress);
        }
        stmt.bindLong(30, entity.getResidenceCityId());
 
        String emergencyLinkman = entity.getEmergencyLinkman();
        if (emergencyLinkman != null) {
            stmt.bindString(31, emergencyLinkman);
        }
 
        String emergencyContactInfo = entity.getEmergencyContactInfo();
        if (emergencyContactInfo != null) {
            stmt.bindString(32, emergencyContactInfo);
        }
        // lastAuthenticationId goes to slot 33, the same as in the DatabaseStatement overload.
        stmt.bindLong(33, entity.getLastAuthenticationId());
 
        String ryManagerUserId = entity.getRyManagerUserId();
        if (ryManagerUserId != null) {
            stmt.bindString(34, ryManagerUserId);
        }
 
        String ryMsgToken = entity.getRyMsgToken();
        if (ryMsgToken != null) {
            stmt.bindString(35, ryMsgToken);
        }
        stmt.bindLong(36, entity.getDefaultProvinceId());
 
        String defaultProvinceName = entity.getDefaultProvinceName();
        if (defaultProvinceName != null) {
            stmt.bindString(37, defaultProvinceName);
        }
        stmt.bindLong(38, entity.getDefaultCityId());
 
        String defaultCityName = entity.getDefaultCityName();
        if (defaultCityName != null) {
            stmt.bindString(39, defaultCityName);
        }
        stmt.bindLong(40, entity.getDefaultThirdCityId());
 
        String defaultThirdCityName = entity.getDefaultThirdCityName();
        if (defaultThirdCityName != null) {
            stmt.bindString(41, defaultThirdCityName);
        }
        // Closes the same 42-slot layout; every slot is either bound here or left NULL by
        // clearBindings.
        stmt.bindLong(42, entity.getIsBusiness() ? 1L: 0L);
    }

    /**
     * The id is the first column of the entity's block, so it is read at offset + 0. A NULL "_id"
     * yields null rather than 0, which is why the key type is Long.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityUserInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, passing the 42 columns to the constructor in
        // ordinal order. offset is where this entity's columns start in the row, and field n is
        // read at offset + n. For example, with offset 3, accountName (ordinal 4) comes from
        // cursor column 7. String and id columns are guarded by isNull, while primitive columns
        // are read directly.
        EntityUserInfo entity = new EntityUserInfo(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.getInt(offset + 1), // userMemberId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // headPortrait01
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headPortrait02
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // accountName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // mobilePhone
            cursor.getShort(offset + 6) != 0, // mobileCheck
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mobileCheckDate
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // email
            cursor.getShort(offset + 9) != 0, // emailCheck
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // emailCheckDate
            cursor.getInt(offset + 11), // socialConsultantId
            cursor.getShort(offset + 12) != 0, // isLock
            cursor.getShort(offset + 13) != 0, // isMajor
            cursor.getShort(offset + 14) != 0, // isAgreeProtocol
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // comment
            cursor.getShort(offset + 16) != 0, // isVirtual
            cursor.getInt(offset + 17), // projectId
            cursor.getInt(offset + 18), // roleId
            cursor.getShort(offset + 19) != 0, // isContact
            cursor.getInt(offset + 20), // accountCategory
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // personalName
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // personalBirthday
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // personalIdCardNo
            cursor.getInt(offset + 24), // personalSex
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // residenceProvince
            cursor.getInt(offset + 26), // residenceProvinceId
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // residenceCity
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // residenceAddress
            cursor.getInt(offset + 29), // residenceCityId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // emergencyLinkman
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // emergencyContactInfo
            cursor.getInt(offset + 32), // lastAuthenticationId
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // ryManagerUserId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // ryMsgToken
            cursor.getInt(offset + 35), // defaultProvinceId
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // defaultProvinceName
            cursor.getInt(offset + 37), // defaultCityId
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // defaultCityName
            cursor.getInt(offset + 39), // defaultThirdCityId
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40), // defaultThirdCityName
            cursor.getShort(offset + 41) != 0 // isBusiness
        );
        // Each call returns a fresh instance, even for a row that was read before.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityUserInfo entity, int offset) {
        // Refills an existing instance from the row instead of allocating one, setting all 42
        // fields including the id. It reads the same offsets as the other readEntity, so the two
        // must change together.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Int columns are read with getInt and no isNull check, since createTable declares them
        // NOT NULL.
        entity.setUserMemberId(cursor.getInt(offset + 1));
        entity.setHeadPortrait01(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadPortrait02(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAccountName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobilePhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // getShort(...) != 0 turns the stored integer into a boolean: 0 reads as false and any
        // non-zero value as true.
        entity.setMobileCheck(cursor.getShort(offset + 6) != 0);
        entity.setMobileCheckDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmailCheck(cursor.getShort(offset + 9) != 0);
        entity.setEmailCheckDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSocialConsultantId(cursor.getInt(offset + 11));
        entity.setIsLock(cursor.getShort(offset + 12) != 0);
        entity.setIsMajor(cursor.getShort(offset + 13) != 0);
        entity.setIsAgreeProtocol(cursor.getShort(offset + 14) != 0);
        // A NULL comment column sets the field to null, replacing whatever the instance held
        // before.
        entity.setComment(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsVirtual(cursor.getShort(offset + 16) != 0);
        entity.setProjectId(cursor.getInt(offset + 17));
        entity.setRoleId(cursor.getInt(offset + 18));
        entity.setIsContact(cursor.getShort(offset + 19) != 0);
        entity.setAccountCategory(cursor.getInt(offset + 20));
        entity.setPersonalName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPersonalBirthday(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPersonalIdCardNo(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setPersonalSex(cursor.getInt(offset + 24));
        entity.setResidenceProvince(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setResidenceProvinceId(cursor.getInt(offset + 26));
        entity.setResidenceCity(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setResidenceAddress(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setResidenceCityId(cursor.getInt(offset + 29));
        entity.setEmergencyLinkman(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setEmergencyContactInfo(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setLastAuthenticationId(cursor.getInt(offset + 32));
        entity.setRyManagerUserId(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setRyMsgToken(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setDefaultProvinceId(cursor.getInt(offset + 35));
        entity.setDefaultProvinceName(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setDefaultCityId(cursor.getInt(offset + 37));
        entity.setDefaultCityName(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setDefaultThirdCityId(cursor.getInt(offset + 39));
        entity.setDefaultThirdCityName(cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40));
        // The last column, offset + 41, corresponds to bind slot 42 in bindValues.
        entity.setIsBusiness(cursor.getShort(offset + 41) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EntityUserInfo entity, long rowId) {
        // Receives the rowid that SQLite returned for the insert. Because "_id" is an INTEGER
        // PRIMARY KEY, the rowid is the id. An entity inserted with a null id and given rowid 15
        // ends up with greendaoId 15, and 15 is returned boxed as its key.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EntityUserInfo entity) {
        // A null entity yields a null key instead of an exception. Otherwise the entity's id is
        // returned, which is itself null until an id is set or copied in after insert.
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EntityUserInfo entity) {
        // True only once the entity carries an id, whether set directly or copied in by
        // updateKeyAfterInsert.
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update methods work on this entity type, matching rows
        // by the "_id" key.
        return true;
    }
    
}
