package com.pelvirel.dto;

import com.pelvirel.entity.EntityQuestionList;

import java.util.List;

/**
 * One page of the questions of a label; totalCount counts all pages.
 */
public class DtoQuestionList extends DtoResult<DtoQuestionList> {
    public int totalCount;
    public List<EntityQuestionList> itemList;

    @Override
    public String toString() {
        return "DtoQuestionList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
