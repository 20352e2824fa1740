/*
 * Holds a set of message counts and a balance as public fields; allcount is stored as given, not
 * summed from the other counts.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityMessageCount implements Serializable {
    public int sysmsgcount;
    public int socialmsgcount;
    public int waitmsgcount;
    public int allcount;
    public int planCount;
    public double balance;

    public EntityMessageCount() {
    }

    /**
     * A fresh object prints every count as 0 and balance as 0.0.
     */
    @Override
    public String toString() {
        return "EntityMessageCount{" +
                "sysmsgcount=" + sysmsgcount +
                ", socialmsgcount=" + socialmsgcount +
                ", waitmsgcount=" + waitmsgcount +
                ", allcount=" + allcount +
                ", planCount=" + planCount +
                ", balance=" + balance +
                '}';
    }
}
