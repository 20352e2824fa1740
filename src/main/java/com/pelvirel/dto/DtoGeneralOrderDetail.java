/*
 * Wraps one EntityGeneralOrderDetail item in the DtoResult base; toString shows nothing else.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityGeneralOrderDetail;

public class DtoGeneralOrderDetail extends DtoResult<DtoGeneralOrderDetail> {
    public EntityGeneralOrderDetail item;

    @Override
    public String toString() {
        return "DtoGeneralOrderDetail{" +
                "item=" + item +
                '}';
    }


}
