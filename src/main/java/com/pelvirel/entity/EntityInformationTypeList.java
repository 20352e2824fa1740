/*
 * Holds one type entry (a numeric id, a name and a show flag) and prints all three in toString;
 * the no-argument constructor leaves them 0, null and false.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityInformationTypeList implements Serializable {
    public long typeId;
    public String typeName;
    public boolean isShow;

    public EntityInformationTypeList() {
    }

    @Override
    public String toString() {
        return "EntityInformationTypeList{" +
                "typeId=" + typeId +
                ", typeName='" + typeName + '\'' +
                ", isShow=" + isShow +
                '}';
    }
}
