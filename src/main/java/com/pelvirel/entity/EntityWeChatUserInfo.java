/*
 * Holds a user profile in public fields, including a list of privilege entries of unspecified
 * element type, and prints every field through toString.
 */
package com.pelvirel.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 微信:获取用户信息
 */

public class EntityWeChatUserInfo implements Serializable {
    public String openid;
    public String  nickname;
    public int sex;
    public String language;
    public String city;
    public String province;
    public String country;
    public String headimgurl;
    public String unionid;
    /**
     * Typed as List<Object> and possibly null; toString prints it through the list's own toString,
     * so a null list shows as privilege=null.
     */
    public List<Object> privilege;

    @Override
    public String toString() {
        return "EntityWeChatUserInfo{" +
                "openid='" + openid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex=" + sex +
                ", language='" + language + '\'' +
                ", city='" + city + '\'' +
                ", province='" + province + '\'' +
                ", country='" + country + '\'' +
                ", headimgurl='" + headimgurl + '\'' +
                ", unionid='" + unionid + '\'' +
                ", privilege=" + privilege +
                '}';
    }
}
