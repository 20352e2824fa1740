package com.pelvirel.dto;

/**
 * The user's social-insurance record as the query service found it.
 */
public class DtoSearchDetailInfo extends DtoResult<DtoSearchDetailInfo> {
    private static final long serialVersionUID = 1L;
    public boolean isSearched;
    public String name;
    public String stateName;
    public String company;
    public String payMonth;
    public double perMoney;
    public double comMoney;
    public int totalMonth;
    public String updateTime;
}
