/*
 * Holds one user account record as a plain data carrier: identity and contact fields, verification
 * flags, personal and residence details, an emergency contact, two ry string fields and a default
 * province, city and third city choice. All state lives in the fields. The getters, setters,
 * positional constructor and toString read or write those same fields with no validation or
 * derived values, so assigning a public field directly and calling its setter have the same
 * effect. The private greendaoId is the one value kept outside the public fields and outside
 * toString.
 */
package com.pelvirel.entity;

import java.io.Serializable;

/**
 * Inherits equals and hashCode from Object, so two instances with identical field values are still
 * unequal and hash differently; sets and maps holding these records compare them by identity.
 */
public class EntityUserInfo implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized class identity stable, so adding or removing
     * fields does not by itself make older serialized objects unreadable; fields missing from an
     * old stream take Java defaults (0, false, null) on reading.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Private and a Long rather than a long, so it can be null until assigned; only getGreendaoId,
     * setGreendaoId and the full constructor reach it, and toString leaves it out.
     */
    private Long greendaoId;

    /**
     * Primitive int, so an instance built with the no-arg constructor reports 0 here; an unset id
     * cannot be told apart from a real 0.
     */
    public int userMemberId;
    public String headPortrait01;
    public String headPortrait02;
    public String accountName;
    public String mobilePhone;
    /**
     * The check flag and its date string are independent; nothing here sets the date when the flag
     * becomes true or clears it when it becomes false.
     */
    public boolean mobileCheck;
    /**
     * Dates are kept as raw strings and never parsed, so whatever format arrives is stored and
     * printed unchanged.
     */
    public String mobileCheckDate;
    public String email;
    public boolean emailCheck;
    public String emailCheckDate;
    public int socialConsultantId;
    public boolean isLock;
    public boolean isMajor;
    /**
     * The initializer runs before any constructor body: the no-arg constructor keeps true, and the
     * full constructor replaces it with its argument. Java deserialization runs no initializers
     * for this class, so an object read from a stream that lacks this field gets false.
     */
    public boolean isAgreeProtocol=true;
    public String comment;
    public boolean isVirtual;
    public int projectId;
    public int roleId;
    public boolean isContact;
    /**
     * Stored as a raw int code; this class gives its values no meaning and no range check.
     */
    public int accountCategory;
    public String personalName;
    public String personalBirthday;
    public String personalIdCardNo;
    /**
     * Same as accountCategory: an unchecked int code that defaults to 0.
     */
    public int personalSex;
    /**
     * Each residence level is a name string plus a separate int id, and nothing keeps the two in
     * step: changing residenceCity leaves residenceCityId as it was.
     */
    public String residenceProvince;
    public int residenceProvinceId;
    public String residenceCity;
    /**
     * Declared between residenceCity and residenceCityId; the full constructor uses the same
     * order, so its parameters run city name, address, then city id.
     */
    public String residenceAddress;
    public int residenceCityId;
    public String emergencyLinkman;
    public String emergencyContactInfo;
    public int lastAuthenticationId;
    /**
     * Both ry strings are stored and printed verbatim; toString includes them along with the
     * phone, email and ID card values.
     */
    public String ryManagerUserId;
    public String ryMsgToken;
    /**
     * Three independent id and name pairs for the default province, city and third city; setting
     * an id does not touch its matching name.
     */
    public int defaultProvinceId;
    public String defaultProvinceName;
    public int defaultCityId;
    public String defaultCityName;
    public int defaultThirdCityId;
    public String defaultThirdCityName;
    public boolean isBusiness;

    /**
     * Lists every public field in declaration order and leaves out greendaoId. Strings are wrapped
     * in single quotes while ints and booleans are not, so a null email prints as email='null' and
     * an unset roleId as roleId=0.
     */
    @Override
    public String toString() {
        return "EntityUserInfo{" +
                "userMemberId=" + userMemberId +
                ", headPortrait01='" + headPortrait01 + '\'' +
                ", headPortrait02='" + headPortrait02 + '\'' +
                ", accountName='" + accountName + '\'' +
                ", mobilePhone='" + mobilePhone + '\'' +
                ", mobileCheck=" + mobileCheck +
                ", mobileCheckDate='" + mobileCheckDate + '\'' +
                ", email='" + email + '\'' +
                ", emailCheck=" + emailCheck +
                ", emailCheckDate='" + emailCheckDate + '\'' +
                ", socialConsultantId=" + socialConsultantId +
                ", isLock=" + isLock +
                ", isMajor=" + isMajor +
                ", isAgreeProtocol=" + isAgreeProtocol +
                ", comment='" + comment + '\'' +
                ", isVirtual=" + isVirtual +
                ", projectId=" + projectId +
                ", roleId=" + roleId +
                ", isContact=" + isContact +
                ", accountCategory=" + accountCategory +
                ", personalName='" + personalName + '\'' +
                ", personalBirthday='" + personalBirthday + '\'' +
                ", personalIdCardNo='" + personalIdCardNo + '\'' +
                ", personalSex=" + personalSex +
                ", residenceProvince='" + residenceProvince + '\'' +
                ", residenceProvinceId=" + residenceProvinceId +
                ", residenceCity='" + residenceCity + '\'' +
                ", residenceAddress='" + residenceAddress + '\'' +
                ", residenceCityId=" + residenceCityId +
                ", emergencyLinkman='" + emergencyLinkman + '\'' +
                ", emergencyContactInfo='" + emergencyContactInfo + '\'' +
                ", lastAuthenticationId=" + lastAuthenticationId +
                ", ryManagerUserId='" + ryManagerUserId + '\'' +
                ", ryMsgToken='" + ryMsgToken + '\'' +
                ", defaultProvinceId=" + defaultProvinceId +
                ", defaultProvinceName='" + defaultProvinceName + '\'' +
                ", defaultCityId=" + defaultCityId +
                ", defaultCityName='" + defaultCityName + '\'' +
                ", defaultThirdCityId=" + defaultThirdCityId +
                ", defaultThirdCityName='" + defaultThirdCityName + '\'' +
                ", isBusiness=" + isBusiness +
                '}';
    }

    /**
     * Leaves every field at its Java default except isAgreeProtocol, which its initializer sets to
     * true; greendaoId stays null.
     */
    public EntityUserInfo() {
    }

    /**
     * Takes greendaoId first and then every public field in declaration order. Several
     * neighbouring parameters share a type, such as headPortrait01 and headPortrait02, or
     * emergencyLinkman and emergencyContactInfo. Passing such a pair in swapped positions still
     * compiles and stores each value in the other field.
     */
    public EntityUserInfo(Long greendaoId, int userMemberId, String headPortrait01, String headPortrait02, String accountName, String mobilePhone, boolean mobileCheck, String mobileCheckDate, String email, boolean emailCheck, String emailCheckDate, int socialConsultantId, boolean isLock, boolean isMajor, boolean isAgreeProtocol, String comment, boolean isVirtual, int projectId, int roleId, boolean isContact, int accountCategory, String personalName, String personalBirthday, String personalIdCardNo, int personalSex, String residenceProvince, int residenceProvinceId, String residenceCity, String residenceAddress, int residenceCityId, String emergencyLinkman, String emergencyContactInfo, int lastAuthenticationId, String ryManagerUserId, String ryMsgToken, int defaultProvinceId, String defaultProvinceName, int defaultCityId, String defaultCityName, int defaultThirdCityId, String defaultThirdCityName, boolean isBusiness) {
        this.greendaoId = greendaoId;
        this.userMemberId = userMemberId;
        this.headPortrait01 = headPortrait01;
        this.headPortrait02 = headPortrait02;
        this.accountName = accountName;
        this.mobilePhone = mobilePhone;
        this.mobileCheck = mobileCheck;
        this.mobileCheckDate = mobileCheckDate;
        this.email = email;
        this.emailCheck = emailCheck;
        this.emailCheckDate = emailCheckDate;
        this.socialConsultantId = socialConsultantId;
        this.isLock = isLock;
        this.isMajor = isMajor;
        // Replaces the true set by the field initializer, so a caller passing false gets false.
        this.isAgreeProtocol = isAgreeProtocol;
        this.comment = comment;
        this.isVirtual = isVirtual;
        this.projectId = projectId;
        this.roleId = roleId;
        this.isContact = isContact;
        this.accountCategory = accountCategory;
        this.personalName = personalName;
        this.personalBirthday = personalBirthday;
        this.personalIdCardNo = personalIdCardNo;
        this.personalSex = personalSex;
        this.residenceProvince = residenceProvince;
        this.residenceProvinceId = residenceProvinceId;
        this.residenceCity = residenceCity;
        this.residenceAddress = residenceAddress;
        this.residenceCityId = residenceCityId;
        this.emergencyLinkman = emergencyLinkman;
        this.emergencyContactInfo = emergencyContactInfo;
        this.lastAuthenticationId = lastAuthenticationId;
        this.ryManagerUserId = ryManagerUserId;
        this.ryMsgToken = ryMsgToken;
        this.defaultProvinceId = defaultProvinceId;
        this.defaultProvinceName = defaultProvinceName;
        this.defaultCityId = defaultCityId;
        this.defaultCityName = defaultCityName;
        this.defaultThirdCityId = defaultThirdCityId;
        this.defaultThirdCityName = defaultThirdCityName;
        this.isBusiness = isBusiness;
    }

    /**
     * The only way to read greendaoId, since the field is private and toString omits it; it
     * returns null until the setter or the full constructor supplies a value.
     */
    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    public int getUserMemberId() {
        return userMemberId;
    }

    public void setUserMemberId(int userMemberId) {
        this.userMemberId = userMemberId;
    }

    public String getHeadPortrait01() {
        return headPortrait01;
    }

    public void setHeadPortrait01(String headPortrait01) {
        this.headPortrait01 = headPortrait01;
    }

    public String getHeadPortrait02() {
        return headPortrait02;
    }

    public void setHeadPortrait02(String headPortrait02) {
        this.headPortrait02 = headPortrait02;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    /**
     * Boolean accessors here use the get prefix rather than is, so under JavaBeans naming
     * getMobileCheck exposes a property named mobileCheck and getIsLock one named isLock, matching
     * the field names.
     */
    public boolean getMobileCheck() {
        return mobileCheck;
    }

    public void setMobileCheck(boolean mobileCheck) {
        this.mobileCheck = mobileCheck;
    }

    public String getMobileCheckDate() {
        return mobileCheckDate;
    }

    public void setMobileCheckDate(String mobileCheckDate) {
        this.mobileCheckDate = mobileCheckDate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean getEmailCheck() {
        return emailCheck;
    }

    public void setEmailCheck(boolean emailCheck) {
        this.emailCheck = emailCheck;
    }

    public String getEmailCheckDate() {
        return emailCheckDate;
    }

    public void setEmailCheckDate(String emailCheckDate) {
        this.emailCheckDate = emailCheckDate;
    }

    public int getSocialConsultantId() {
        return socialConsultantId;
    }

    public void setSocialConsultantId(int socialConsultantId) {
        this.socialConsultantId = socialConsultantId;
    }

    public boolean getIsLock() {
        return isLock;
    }

    public void setIsLock(boolean isLock) {
        this.isLock = isLock;
    }

    public boolean getIsMajor() {
        return isMajor;
    }

    public void setIsMajor(boolean isMajor) {
        this.isMajor = isMajor;
    }

    /**
     * Returns true on a fresh no-arg instance even before setIsAgreeProtocol has been called.
     */
    public boolean getIsAgreeProtocol() {
        return isAgreeProtocol;
    }

    public void setIsAgreeProtocol(boolean isAgreeProtocol) {
        this.isAgreeProtocol = isAgreeProtocol;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean getIsVirtual() {
        return isVirtual;
    }

    public void setIsVirtual(boolean isVirtual) {
        this.isVirtual = isVirtual;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getRoleId() {
        return roleId;
    }

    public void setRoleId(int roleId) {
        this.roleId = roleId;
    }

    public boolean getIsContact() {
        return isContact;
    }

    public void setIsContact(boolean isContact) {
        this.isContact = isContact;
    }

    public int getAccountCategory() {
        return accountCategory;
    }

    public void setAccountCategory(int accountCategory) {
        this.accountCategory = accountCategory;
    }

    public String getPersonalName() {
        return personalName;
    }

    public void setPersonalName(String personalName) {
        this.personalName = personalName;
    }

    public String getPersonalBirthday() {
        return personalBirthday;
    }

    public void setPersonalBirthday(String personalBirthday) {
        this.personalBirthday = personalBirthday;
    }

    public String getPersonalIdCardNo() {
        return personalIdCardNo;
    }

    public void setPersonalIdCardNo(String personalIdCardNo) {
        this.personalIdCardNo = personalIdCardNo;
    }

    /**
     * Returns the stored int unchanged; 0 can mean either an unset value or a stored 0.
     */
    public int getPersonalSex() {
        return personalSex;
    }

    public void setPersonalSex(int personalSex) {
        this.personalSex = personalSex;
    }

    public String getResidenceProvince() {
        return residenceProvince;
    }

    public void setResidenceProvince(String residenceProvince) {
        this.residenceProvince = residenceProvince;
    }

    public int getResidenceProvinceId() {
        return residenceProvinceId;
    }

    public void setResidenceProvinceId(int residenceProvinceId) {
        this.residenceProvinceId = residenceProvinceId;
    }

    public String getResidenceCity() {
        return residenceCity;
    }

    public void setResidenceCity(String residenceCity) {
        this.residenceCity = residenceCity;
    }

    public String getResidenceAddress() {
        return residenceAddress;
    }

    public void setResidenceAddress(String residenceAddress) {
        this.residenceAddress = residenceAddress;
    }

    public int getResidenceCityId() {
        return residenceCityId;
    }

    /**
     * Changes only the id; residenceCity keeps its old name, so a caller moving to another city
     * must set both to keep them consistent.
     */
    public void setResidenceCityId(int residenceCityId) {
        this.residenceCityId = residenceCityId;
    }

    public String getEmergencyLinkman() {
        return emergencyLinkman;
    }

    public void setEmergencyLinkman(String emergencyLinkman) {
        this.emergencyLinkman = emergencyLinkman;
    }

    public String getEmergencyContactInfo() {
        return emergencyContactInfo;
    }

    public void setEmergencyContactInfo(String emergencyContactInfo) {
        this.emergencyContactInfo = emergencyContactInfo;
    }

    public int getLastAuthenticationId() {
        return lastAuthenticationId;
    }

    public void setLastAuthenticationId(int lastAuthenticationId) {
        this.lastAuthenticationId = lastAuthenticationId;
    }

    public String getRyManagerUserId() {
        return ryManagerUserId;
    }

    public void setRyManagerUserId(String ryManagerUserId) {
        this.ryManagerUserId = ryManagerUserId;
    }

    public String getRyMsgToken() {
        return ryMsgToken;
    }

    /**
     * Accepts null or any string without checks, and the new value shows up in later toString
     * output.
     */
    public void setRyMsgToken(String ryMsgToken) {
        this.ryMsgToken = ryMsgToken;
    }

    public int getDefaultProvinceId() {
        return defaultProvinceId;
    }

    public void setDefaultProvinceId(int defaultProvinceId) {
        this.defaultProvinceId = defaultProvinceId;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public void setDefaultProvinceName(String defaultProvinceName) {
        this.defaultProvinceName = defaultProvinceName;
    }

    public int getDefaultCityId() {
        return defaultCityId;
    }

    public void setDefaultCityId(int defaultCityId) {
        this.defaultCityId = defaultCityId;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    public void setDefaultCityName(String defaultCityName) {
        this.defaultCityName = defaultCityName;
    }

    public int getDefaultThirdCityId() {
        return defaultThirdCityId;
    }

    public void setDefaultThirdCityId(int defaultThirdCityId) {
        this.defaultThirdCityId = defaultThirdCityId;
    }

    public String getDefaultThirdCityName() {
        return defaultThirdCityName;
    }

    public void setDefaultThirdCityName(String defaultThirdCityName) {
        this.defaultThirdCityName = defaultThirdCityName;
    }

    /**
     * Last field in declaration order, so it is also the last constructor parameter and the last
     * toString entry.
     */
    public boolean getIsBusiness() {
        return isBusiness;
    }

    public void setIsBusiness(boolean isBusiness) {
        this.isBusiness = isBusiness;
    }
}
