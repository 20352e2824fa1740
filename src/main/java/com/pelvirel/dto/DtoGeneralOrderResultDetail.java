/*
 * Wraps one EntityGeneralOrderResultDetail item in the DtoResult base, with toString printing only
 * that item.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityGeneralOrderResultDetail;

public class DtoGeneralOrderResultDetail extends DtoResult<DtoGeneralOrderResultDetail> {
    public EntityGeneralOrderResultDetail item;

    @Override
    public String toString() {
        return "DtoGeneralOrderDetail{" +
                "item=" + item +
                '}';
    }


}
