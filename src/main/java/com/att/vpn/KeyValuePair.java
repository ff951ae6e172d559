/*
 * Plain mutable pair of string fields, both null until assigned.
 */
package com.att.vpn;

public final class KeyValuePair {
    public String key;
    public String value;

}
