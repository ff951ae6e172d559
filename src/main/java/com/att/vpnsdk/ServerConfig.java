package com.att.vpnsdk;

/**
 * An included route: the address in name and its prefix length in count.
 */
public final class ServerConfig {
    public String name;
    public int count;
}
