package com.dorbevex.android.internal.attribute;

/**
 * Type of an attribute value.
 */
public enum AttributeType {
    STRING, BOOLEAN, DOUBLE, FLOAT, INTEGER, LONG, BIG_DECIMAL
}
