package com.peltara.plugin.account.internal;

/**
 * The features fetch found the device disabled on the server.
 */
public final class DeviceDisabledException extends Exception {
    public DeviceDisabledException(String message) {
        super(message);
    }
}
