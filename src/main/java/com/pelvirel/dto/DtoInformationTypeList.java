/*
 * Pairs EntityInformationTypeList rows with a totalCount held as a long, unlike the int or String
 * counts in the sibling classes.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityInformationTypeList;

import java.util.List;

public class DtoInformationTypeList extends DtoResult<DtoInformationTypeList>{
    public long totalCount;
    public List<EntityInformationTypeList> itemList;
    @Override
    public String toString() {
        return "DtoInformationTypeList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }


}
