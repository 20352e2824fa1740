/*
 * The reply listing the question labels; totalCount is the server's count of all labels.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityQuestionTypeList;

import java.util.List;

/**
 * The labels of the questions.
 */
public class DtoQuestionTypeList extends DtoResult<DtoQuestionTypeList> {
    public int totalCount;
    public List<EntityQuestionTypeList> itemList;

    /**
     * Prints both fields, including each label's own toString.
     */
    @Override
    public String toString() {
        return "DtoQuestionTypeList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
