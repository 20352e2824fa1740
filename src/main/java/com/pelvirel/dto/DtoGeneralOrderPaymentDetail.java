/*
 * Wraps one EntityGeneralOrderPaymentDetail item in the DtoResult base; toString prints only that
 * item.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityGeneralOrderPaymentDetail;

public class DtoGeneralOrderPaymentDetail extends DtoResult<DtoGeneralOrderPaymentDetail> {
    public EntityGeneralOrderPaymentDetail item;

    @Override
    public String toString() {
        return "EntityGeneralOrderPaymentDetail{" +
                "item=" + item +
                '}';
    }
}
