package com.att.vpnsdk;

/**
 * A name and port holder; no shown code checks the port range.
 */
public final class ServerConfig {
    public String name;
    public int port;
}
