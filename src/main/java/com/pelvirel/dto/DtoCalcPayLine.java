/*
 * Holds one payment figure, itPayment, as a double and two lists of EntityInsurance entries named
 * siList and afList, all printed by toString.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityInsurance;

import java.util.List;

public class DtoCalcPayLine extends DtoResult<DtoCalcPayLine> {
    public double itPayment;
    public List<EntityInsurance> siList;
    public List<EntityInsurance> afList;

    @Override
    public String toString() {
        return "DtoCalcPayLine{" +
                "itPayment=" + itPayment +
                ", siList=" + siList +
                ", afList=" + afList +
                '}';
    }
}
