/*
 * Pairs EntityGeneralOrderRelatedFileList rows with a String totalCount; the count is kept as
 * given and never compared to itemList.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityGeneralOrderRelatedFileList;

import java.util.List;

public class DtoGeneralOrderRelatedFileList extends DtoResult<DtoGeneralOrderRelatedFileList> {

    public String totalCount;
    public List<EntityGeneralOrderRelatedFileList> itemList;

    @Override
    public String toString() {
        return "DtoGeneralOrderRelatedFileList{" +
                "totalCount=" + totalCount +
                ", itemList=" + itemList +
                '}';
    }

}
