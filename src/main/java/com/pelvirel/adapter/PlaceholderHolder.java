package com.pelvirel.adapter;

/**
 * 占位holder
 */

class PlaceholderHolder {
}
