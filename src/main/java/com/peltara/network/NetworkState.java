package com.peltara.network;

/**
 * Whether the device currently has a network connection.
 */
public interface NetworkState {
    boolean isConnected();
}
