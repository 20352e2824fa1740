/*
 * Holds one account binding record (member id, open id, profile fields and remarks) in public
 * fields and prints all of them through toString.
 */
package com.pelvirel.entity;

import java.io.Serializable;

/**
 * 微信:绑定
 */

public class EntityWeChaBindInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape, and
     * any field change breaks reading of earlier serialized instances.
     */
    public int usermemberId;
    public String openId;
    public int type;
    public String nickname;
    public String city;
    public String province;
    public String photoUrl;
    public int sex;
    public String remark;
    public String otherInfo;

    @Override
    public String toString() {
        return "EntityWeChaBindInfo{" +
                "usermemberId=" + usermemberId +
                ", openId='" + openId + '\'' +
                ", type=" + type +
                ", nickname='" + nickname + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", sex=" + sex +
                ", remark='" + remark + '\'' +
                ", otherInfo='" + otherInfo + '\'' +
                '}';
    }
}
