package com.pelvirel.constants;

/**
 * Which token a service is used with.
 */
public enum ConstantTokenType {
    PERSONAL_TOKEN
}
