/*
 * Pairs a list of EntityGeneralAffairs with an int totalCount; unlike most classes here it does
 * not extend DtoResult.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityGeneralAffairs;

import java.util.List;

public class DtoGeneralAffairs {
    public List<EntityGeneralAffairs> itemList;
    public int totalCount;
    @Override
    public String toString() {
        return "DtoGeneralAffairs{" +
                "itemList=" + itemList +
                ", totalCount=" + totalCount +
                '}';
    }

}
