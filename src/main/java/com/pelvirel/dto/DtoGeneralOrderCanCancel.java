/*
 * Wraps one EntityGeneralOrderCanCancel item in the DtoResult base and prints only that item.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityGeneralOrderCanCancel;

public class DtoGeneralOrderCanCancel extends DtoResult<DtoGeneralOrderCanCancel> {
    public EntityGeneralOrderCanCancel item;

    @Override
    public String toString() {
        return "DtoGeneralOrderCanCancel{" +
                "item=" + item +
                '}';
    }


}
