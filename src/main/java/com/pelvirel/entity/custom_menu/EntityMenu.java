/*
 * Describes one home-page custom menu entry as public string fields. An entry starts from
 * getInstance and is filled through chained setters, and checkValidity decides whether it is
 * usable. The three string constants are the pMode values listed in the field comment.
 */
package com.pelvirel.entity.custom_menu;

import android.text.TextUtils;

/**
 * 首页自定功能菜单
 */

public class EntityMenu {

    public static final String 本地页面处理 = "native";
    public static final String HTML5页面处理 = "web";
    public static final String 不处理 = "none";

    public String id;           //编号
    public String icon;         //图标
    public String name;         //菜单名称
    public String description;  //文字描述
    public String pMode;        //响应处理方式 none（不处理） native（本地页面处理） web（H5页面处理）
    public String url;          //响应内容
    public String params;       //参数

    public static EntityMenu getInstance() {
        return new EntityMenu();
    }

    /**
     * An entry is valid only when it is non-null and name, pMode and url are all non-empty. id,
     * icon, description and params may be null, so even a menu whose pMode is "none" still needs a
     * url to pass.
     */
    public static boolean checkValidity(EntityMenu entityMenu) {
        return entityMenu != null && !TextUtils.isEmpty(entityMenu.name) && !TextUtils.isEmpty(entityMenu.pMode) && !TextUtils.isEmpty(entityMenu.url);
    }

    /**
     * Each setter returns this so calls chain, e.g.
     * getInstance().setName(n).setPMode(HTML5页面处理).setUrl(u).
     */
    public EntityMenu setId(String id) {
        this.id = id;
        return this;
    }

    public EntityMenu setIcon(String icon) {
        this.icon = icon;
        return this;
    }

    public EntityMenu setName(String name) {
        this.name = name;
        return this;
    }

    public EntityMenu setDesc(String description) {
        this.description = description;
        return this;
    }

    public EntityMenu setPMode(String pMode) {
        this.pMode = pMode;
        return this;
    }

    public EntityMenu setUrl(String url) {
        this.url = url;
        return this;
    }

    public EntityMenu setParams(String params) {
        this.params = params;
        return this;
    }

    @Override
    public String toString() {
        return "EntityMenu{" +
                "id='" + id + '\'' +
                ", icon='" + icon + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", pMode='" + pMode + '\'' +
                ", url='" + url + '\'' +
                ", params='" + params + '\'' +
                '}';
    }
}
