/*
 * Wraps a single EntityGeneralOrder in the shared DtoResult base; toString prints only that item.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityGeneralOrder;

public class DtoAddGeneralOrder extends DtoResult<DtoAddGeneralOrder> {
    public EntityGeneralOrder item;

    @Override
    public String toString() {
        return "DtoAddGeneralOrder{" +
                "item=" + item +
                '}';
    }
}
