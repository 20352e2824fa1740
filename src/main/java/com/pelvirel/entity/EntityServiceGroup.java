/*
 * Holds one group's id and name; unlike most entities here the id is a String, so compare it with
 * equals.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityServiceGroup implements Serializable {
    public String id;
    public String name;

    public EntityServiceGroup() {
    }

    @Override
    public String toString() {
        return "EntityServiceGroup{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
