/*
 * Carries a list of EntityCityVersion entries in the DtoResult base; toString prints the list
 * inside quotes.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityCityVersion;

import java.util.List;

public class DtoCityVersion extends DtoResult<DtoCityVersion> {

    public List<EntityCityVersion> itemList;

    @Override
    public String toString() {
        return "DtoCityVersion{" +
                "itemList='" + itemList + '\'' +
                '}';
    }
}
