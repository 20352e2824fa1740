/*
 * Holds one city row with its own and parent ids and codes, names, map coordinates, status flags,
 * and first- and second-level ids and names, and prints all twenty fields. Values are stored as
 * assigned; no lookup or check links them.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityNewCity implements Serializable {
    /**
     * Field names start with capitals, unlike the other entities; any code that reads them by name
     * must use this exact case.
     */
    public int ID;
    public int ParentId;
    public String Name;
    public String ShortName;
    public int Code;
    public int ParentCode;
    public int Level;
    public boolean Enable;
    public boolean ShowStatus;
    public boolean ThirdStatus;
    /**
     * Lng and Lat are kept as strings, so callers must parse them before any numeric use.
     */
    public String Lng;
    public String Lat;
    public String AnotherName;
    public String PinYin;
    public boolean IsHot;
    public int OwnerCity;
    public int SecondId;
    public String SecondName;
    public int FirstId;
    public String FirstName;

    public EntityNewCity() {
    }

    @Override
    public String toString() {
        return "EntityNewCity{" +
                "ID=" + ID +
                ", ParentId=" + ParentId +
                ", Name='" + Name + '\'' +
                ", ShortName='" + ShortName + '\'' +
                ", Code=" + Code +
                ", ParentCode=" + ParentCode +
                ", Level=" + Level +
                ", Enable=" + Enable +
                ", ShowStatus=" + ShowStatus +
                ", ThirdStatus=" + ThirdStatus +
                ", Lng='" + Lng + '\'' +
                ", Lat='" + Lat + '\'' +
                ", AnotherName='" + AnotherName + '\'' +
                ", PinYin='" + PinYin + '\'' +
                ", IsHot=" + IsHot +
                ", OwnerCity=" + OwnerCity +
                ", SecondId=" + SecondId +
                ", SecondName='" + SecondName + '\'' +
                ", FirstId=" + FirstId +
                ", FirstName='" + FirstName + '\'' +
                '}';
    }
}
