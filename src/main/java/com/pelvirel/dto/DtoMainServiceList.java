/*
 * Pairs EntityCustomMenuList rows with an int totalCount; the count is a separate field, not the
 * list's size.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityCustomMenuList;

import java.util.List;

public class DtoMainServiceList extends DtoResult<DtoMainServiceList> {
    public int totalCount;
    public List<EntityCustomMenuList> itemList;

    @Override
    public String toString() {
        return "DtoMainServiceList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }


}
