/*
 * Carries a list of EntityCity entries in the DtoResult base, printed by toString.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityCity;

import java.util.List;

public class DtoHotCity extends DtoResult<DtoHotCity> {

    public List<EntityCity> itemList;

    @Override
    public String toString() {
        return "DtoHotCity{" +
                "itemList=" + itemList +
                '}';
    }
}
