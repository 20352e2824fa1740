/*
 * Pairs EntityGeneralOrderMessageList rows with a String totalCount; nothing here parses that
 * count or compares it to itemList.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityGeneralOrderMessageList;

import java.util.List;

public class DtoGeneralOrderMessageList extends DtoResult<DtoGeneralOrderMessageList> {

    public String totalCount;
    public List<EntityGeneralOrderMessageList> itemList;

    @Override
    public String toString() {
        return "DtoGeneralOrderMessageList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }

}
