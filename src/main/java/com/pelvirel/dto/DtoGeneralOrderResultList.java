/*
 * Pairs EntityGeneralOrderResultList rows with a String totalCount, which nothing here parses or
 * reconciles with the list's size.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityGeneralOrderResultList;

import java.util.List;

public class DtoGeneralOrderResultList extends DtoResult<DtoGeneralOrderResultList> {

    public String totalCount;
    public List<EntityGeneralOrderResultList> itemList;

    @Override
    public String toString() {
        return "DtoGeneralOrderResultList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }

}
