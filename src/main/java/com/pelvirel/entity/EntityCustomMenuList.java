package com.pelvirel.entity;

import java.io.Serializable;

/**
 * One menu group of the app: its code and, in value, the JSON text of its menus.
 */
public class EntityCustomMenuList implements Serializable {
    public String code;
    public String value;

    public EntityCustomMenuList() {
    }

    @Override
    public String toString() {
        return "EntityCustomMenuList{" +
                "code='" + code + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
