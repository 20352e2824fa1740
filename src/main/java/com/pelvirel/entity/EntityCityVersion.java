package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A version of the cities database as the server lists it (DtoCityVersion); nothing reads its
 * fields yet.
 */
public class EntityCityVersion implements Serializable {
    private static final long serialVersionUID = 1L;
}
