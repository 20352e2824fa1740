/*
 * Holds one information-list record in sixteen public, mutable fields and renders all of them in
 * toString; no value is checked or derived, so each is exactly what the filling code assigned.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityInformationList implements Serializable {
    public long id;
    public String title;
    public String summary;
    public String time;
    public String source;
    public String url;
    public String type;
    public String shareUrl;
    public String createdDate;

    /**
     * The share fields are separate from title, summary and icon; nothing copies one into the
     * other, so an unset shareTitle stays null.
     */
    public String icon;
    public String shareTitle;
    public String shareSummary;
    public String shareIcon;

    /**
     * An int rather than a boolean, so any value passes through, not only 0 or 1.
     */
    public int isTop;
    public String pv;
    public String updatedDate;

    public EntityInformationList() {
    }

    @Override
    public String toString() {
        return "EntityInformationList{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", time='" + time + '\'' +
                ", source='" + source + '\'' +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", icon='" + icon + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareSummary='" + shareSummary + '\'' +
                ", shareIcon='" + shareIcon + '\'' +
                ", isTop=" + isTop +
                ", pv='" + pv + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                '}';
    }
}
