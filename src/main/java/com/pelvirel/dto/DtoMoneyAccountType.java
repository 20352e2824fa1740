/*
 * Carries a list of EntityMoneyAccountType entries in the DtoResult base, printed by toString.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityMoneyAccountType;

import java.util.List;

public class DtoMoneyAccountType extends DtoResult<DtoMoneyAccountType> {
    public List<EntityMoneyAccountType> itemList;

    @Override
    public String toString() {
        return "DtoMoneyAccountType{" +
                "itemList=" + itemList +
                '}';
    }
}
