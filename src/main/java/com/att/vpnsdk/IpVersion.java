/*
 * IP family choice: IPv4 only, IPv6 only, or both.
 */
package com.att.vpnsdk;

public enum IpVersion {
    IPV4,
    IPV6,
    BOTH
}
