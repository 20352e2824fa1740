/*
 * The reply of a recharge fee request, whose fee entries arrive in itemList.
 */
package com.pelvirel.dto;

import com.pelvirel.entity.EntityPaymentFeeConfig;

import java.util.List;

/**
 * The fees of a recharge.
 */
public class DtoPaymentFeeConfig extends DtoResult<DtoPaymentFeeConfig> {
    private static final long serialVersionUID = 1L;
    public List<EntityPaymentFeeConfig> itemList;
}
