/*
 * Pairs a page of EntityGeneralOrderList rows with totalCount, which is a String and is not
 * checked against the list's size.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityGeneralOrderList;

import java.util.List;

public class DtoGeneralOrderList extends DtoResult<DtoGeneralOrderList>{

    public String totalCount;
    public List<EntityGeneralOrderList> itemList;
    @Override
    public String toString() {
        return "DtoGeneralOrderList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }


}
