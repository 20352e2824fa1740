/*
 * Holds a summary of insurance, fund and tax figures: two city names, three bases, and three
 * groups of totals split into person and enterprise shares. It only stores and prints them; no
 * total is derived here.
 */
package com.pelvirel.entity;

import java.io.Serializable;

public class EntityInsuranceSendToMessage implements Serializable {
    public String insuredCity;
    public String householdCity;
    public double insuranceBase;
    public double fundBase;
    public double personTaxBase;

    /**
     * Nothing here keeps totalPayment equal to totalPersonPayment plus totalEnterprisePayment, or
     * ties these to the insurance and fund totals below; the code that fills the object must keep
     * them consistent.
     */
    public double totalPayment;
    public double totalPersonPayment;
    public double totalEnterprisePayment;

    public double totalInsurancePayment;
    public double totalInsurancePersonPayment;
    public double totalInsuranceEnterprisePayment;

    public double totalFundPayment;
    public double totalFundPersonPayment;
    public double totalFundEnterprisePayment;
    public double itPayment;//个人所得税

    public EntityInsuranceSendToMessage() {
    }

    /**
     * Numbers print unquoted through Double.toString, so an unset total shows as 0.0.
     */
    @Override
    public String toString() {
        return "EntityInsuranceSendToMessage{" +
                "insuredCity='" + insuredCity + '\'' +
                ", householdCity='" + householdCity + '\'' +
                ", insuranceBase=" + insuranceBase +
                ", fundBase=" + fundBase +
                ", personTaxBase=" + personTaxBase +
                ", totalPayment=" + totalPayment +
                ", totalPersonPayment=" + totalPersonPayment +
                ", totalEnterprisePayment=" + totalEnterprisePayment +
                ", totalInsurancePayment=" + totalInsurancePayment +
                ", totalInsurancePersonPayment=" + totalInsurancePersonPayment +
                ", totalInsuranceEnterprisePayment=" + totalInsuranceEnterprisePayment +
                ", totalFundPayment=" + totalFundPayment +
                ", totalFundPersonPayment=" + totalFundPersonPayment +
                ", totalFundEnterprisePayment=" + totalFundEnterprisePayment +
                ", itPayment=" + itPayment +
                '}';
    }


}
