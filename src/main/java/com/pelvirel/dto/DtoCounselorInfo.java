/*
 * Carries a person's contact profile: an int member id, name, sex, mobile and phone numbers, QQ,
 * email, WeiXin handle, a long send limit, two ry-prefixed strings and an avatar URL. The public
 * fields are mirrored by bean getters and setters, and a no-argument plus a full constructor let
 * the object be filled field by field or built at once. Only greendaoId is private, so its
 * accessors are the sole way to reach it, and toString leaves it out.
 */
package com.pelvirel.dto;

public class DtoCounselorInfo extends DtoResult<DtoCounselorInfo> {

    /**
     * Boxed, so it can stay null, unlike systemMemberId, which reads as 0 when never set.
     */
    private Long greendaoId;
    public int systemMemberId;
    public String trueName;
    public String sex;
    public String mobile;
    public String phone;
    public String qq;
    public String email;
    public String weiXin;
    /**
     * A long, so values beyond the int range fit; it defaults to 0 when never set.
     */
    public long sendLimit;
    public String ryManagerUserId;
    public String ryMsgToken;
    public String avatarUrl;

    private static final long serialVersionUID = 1L;

    /**
     * Leaves every field at its default: null strings, zero numbers and a null greendaoId.
     */
    public DtoCounselorInfo() {
    }

    /**
     * Copies each argument into the matching field in declaration order; no value is checked,
     * trimmed or defaulted.
     */
    public DtoCounselorInfo(Long greendaoId, int systemMemberId, String trueName, String sex, String mobile, String phone, String qq, String email, String weiXin, long sendLimit, String ryManagerUserId, String ryMsgToken, String avatarUrl) {
        this.greendaoId = greendaoId;
        this.systemMemberId = systemMemberId;
        this.trueName = trueName;
        this.sex = sex;
        this.mobile = mobile;
        this.phone = phone;
        this.qq = qq;
        this.email = email;
        this.weiXin = weiXin;
        this.sendLimit = sendLimit;
        this.ryManagerUserId = ryManagerUserId;
        this.ryMsgToken = ryMsgToken;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String toString() {
        return "DtoCounselorInfo{" +
                "systemMemberId=" + systemMemberId +
                ", trueName='" + trueName + '\'' +
                ", sex='" + sex + '\'' +
                ", mobile='" + mobile + '\'' +
                ", phone='" + phone + '\'' +
                ", qq='" + qq + '\'' +
                ", email='" + email + '\'' +
                ", weiXin='" + weiXin + '\'' +
                ", sendLimit=" + sendLimit +
                ", ryManagerUserId='" + ryManagerUserId + '\'' +
                ", ryMsgToken='" + ryMsgToken + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                '}';
    }

    /**
     * The only way to read the id, since the field is private and toString does not print it.
     */
    public Long getGreendaoId() {
        return greendaoId;
    }

    public void setGreendaoId(Long greendaoId) {
        this.greendaoId = greendaoId;
    }

    /**
     * A missing member id reads as 0 here, not null, because the field is a primitive int.
     */
    public int getSystemMemberId() {
        return systemMemberId;
    }

    public void setSystemMemberId(int systemMemberId) {
        this.systemMemberId = systemMemberId;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWeiXin() {
        return weiXin;
    }

    public void setWeiXin(String weiXin) {
        this.weiXin = weiXin;
    }

    public long getSendLimit() {
        return sendLimit;
    }

    public void setSendLimit(long sendLimit) {
        this.sendLimit = sendLimit;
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

    public void setRyMsgToken(String ryMsgToken) {
        this.ryMsgToken = ryMsgToken;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

}
