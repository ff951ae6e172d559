/*
 * Exposes one shared, stateless Dagger factory for DeviceVerificationResponseParser; each get()
 * call constructs a new parser through its package-private constructor.
 */
package com.peltara.deviceverification;

import dagger.internal.Factory;

public final class DeviceVerificationResponseParserFactory implements Factory<DeviceVerificationResponseParser> {
    private static final DeviceVerificationResponseParserFactory INSTANCE = new DeviceVerificationResponseParserFactory();

    public static DeviceVerificationResponseParserFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public DeviceVerificationResponseParser get() {
        return new DeviceVerificationResponseParser();
    }
}
