/*
 * Holds one question type (an int id, a name and a show flag) and prints all three; defaults are
 * 0, null and false.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityQuestionTypeList implements Serializable {
    public int id;
    public String name;
    public boolean isShow;

    public EntityQuestionTypeList() {
    }

    @Override
    public String toString() {
        return "EntityQuestionTypeList{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", isShow=" + isShow +
                '}';
    }
}
