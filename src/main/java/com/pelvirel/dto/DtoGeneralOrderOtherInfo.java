/*
 * Wraps one EntityGeneralMessageInfo item in the DtoResult base, printed alone by toString.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityGeneralMessageInfo;

public class DtoGeneralOrderOtherInfo extends DtoResult<DtoGeneralOrderOtherInfo> {
    public EntityGeneralMessageInfo item;

    @Override
    public String toString() {
        return "DtoGeneralOrderOtherInfo{" +
                "item=" + item +
                '}';
    }

}
