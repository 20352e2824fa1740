package com.pelvirel.dto;

/**
 * A city's social-insurance query service: the query page (empty or containing "无" when there is
 * none), whether it is the app's own page (isqqxb &gt; 0), the tips and the query app's download link.
 */
public class DtoSearchBusinessCityInfo extends DtoResult<DtoSearchBusinessCityInfo> {
    private static final long serialVersionUID = 1L;
    public int cityId;
    public String searchurl;
    public int isqqxb;
    public String description;
    public String androidurl;
}
