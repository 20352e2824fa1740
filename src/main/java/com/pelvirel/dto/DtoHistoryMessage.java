/*
 * Pairs EntityHistoryMessage rows with an int totalCount, which defaults to 0 and is separate from
 * itemList's size.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityHistoryMessage;

import java.util.List;

public class DtoHistoryMessage extends DtoResult<DtoHistoryMessage> {
    public int totalCount;
    public List<EntityHistoryMessage> itemList;

    @Override
    public String toString() {
        return "DtoHistoryMessage{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }
}
