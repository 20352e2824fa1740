/*
 * A serializable general affair that carries no fields of its own.
 */
package com.pelvirel.entity;

import java.io.Serializable;

/**
 * A general affair.
 */
public class EntityGeneralAffairs implements Serializable {
    private static final long serialVersionUID = 1L;
}
