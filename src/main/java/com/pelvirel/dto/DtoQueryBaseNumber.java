package com.pelvirel.dto;

/**
 * The allowed social-insurance base range of a city; a minimum of 0 means the city is closed.
 */
public class DtoQueryBaseNumber extends DtoResult<DtoQueryBaseNumber> {
    private static final long serialVersionUID = 1L;
    public double si_MinSecurityNumber;
    public double si_MaxSecurityNumber;
}
