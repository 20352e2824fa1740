package com.pelvirel.constants;

/**
 * The two kinds of back-end API; each is a path segment of the request URL.
 */
public enum ConstantsApiType {
    DOT_NET_API,
    JAVA_API
}
