/*
 * Wraps one EntityGeneralOrderPaymentStatus item in the DtoResult base; toString prints only that
 * item.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityGeneralOrderPaymentStatus;

public class DtoGeneralOrderPaymentStatus extends DtoResult<DtoGeneralOrderPaymentStatus> {
    public EntityGeneralOrderPaymentStatus item;

    @Override
    public String toString() {
        return "DtoGeneralOrderPaymentStatus{" +
                "item=" + item +
                '}';
    }

}
