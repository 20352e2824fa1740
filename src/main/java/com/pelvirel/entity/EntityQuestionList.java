/*
 * Holds one question entry: a long id, content, name, timestamps and URL as strings, a top marker
 * and a show flag.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityQuestionList implements Serializable {
    public long id;
    public String content;
    public String name;
    /**
     * isTop is an int but isShow a boolean; pv and both dates are strings, so no parsing or
     * numeric sorting happens here.
     */
    public int isTop;
    public String pv;
    public String createdDate;
    public String updatedDate;
    public String url;

    public boolean isShow;

    public EntityQuestionList() {
    }

    @Override
    public String toString() {
        return "EntityQuestionList{" +
                "id=" + id +
                ", content='" + content + '\'' +
                ", name='" + name + '\'' +
                ", isTop=" + isTop +
                ", pv='" + pv + '\'' +
                ", createdDate='" + createdDate + '\'' +
                ", updatedDate='" + updatedDate + '\'' +
                ", url='" + url + '\'' +
                ", isShow=" + isShow +
                '}';
    }
}
