/*
 * Pairs EntityInformationList rows with an int totalCount that is stored apart from, not computed
 * from, itemList.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityInformationList;

import java.util.List;

public class DtoInformationList extends DtoResult<DtoInformationList> {
    public int totalCount;
    public List<EntityInformationList> itemList;

    @Override
    public String toString() {
        return "DtoInformationList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }


}
