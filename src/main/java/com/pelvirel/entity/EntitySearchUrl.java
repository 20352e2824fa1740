/*
 * Holds an int code, the strings imei and imsi, an int user id and a description, and prints all
 * five; nothing here validates or formats the strings.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntitySearchUrl implements Serializable{
    public int code;
    public String imei;
    public String imsi;
    public int userId;
    public String description;

    public EntitySearchUrl() {
    }

    @Override
    public String toString() {
        return "EntitySearchUrl{" +
                "code=" + code +
                ", imei='" + imei + '\'' +
                ", imsi='" + imsi + '\'' +
                ", userId=" + userId +
                ", description='" + description + '\'' +
                '}';
    }
}
