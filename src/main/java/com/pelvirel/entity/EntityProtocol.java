/*
 * Holds one named entry with a code and a URL, all three plain strings, and prints them in
 * toString; nothing checks the URL's form.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityProtocol implements Serializable {
    public String name;
    public String code;
    public String url;

    public EntityProtocol() {
    }

    @Override
    public String toString() {
        return "EntityProtocol{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
