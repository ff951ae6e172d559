/*
 * Supplies DeviceVerificationErrorParser objects through Dagger's Factory interface; one shared
 * stateless factory exists, and each get() call builds a new parser.
 */
package com.peltara.deviceverification;

import dagger.internal.Factory;

public final class DeviceVerificationErrorParserFactory implements Factory<DeviceVerificationErrorParser> {
    private static final DeviceVerificationErrorParserFactory INSTANCE = new DeviceVerificationErrorParserFactory();

    public static DeviceVerificationErrorParserFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public DeviceVerificationErrorParser get() {
        return new DeviceVerificationErrorParser();
    }
}
