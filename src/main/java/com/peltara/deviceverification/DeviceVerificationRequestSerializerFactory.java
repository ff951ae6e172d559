/*
 * Provides DeviceVerificationRequestSerializer objects through Dagger's Factory interface, using
 * one shared stateless factory; every get() call returns a new serializer.
 */
package com.peltara.deviceverification;

import dagger.internal.Factory;

public final class DeviceVerificationRequestSerializerFactory implements Factory<DeviceVerificationRequestSerializer> {
    private static final DeviceVerificationRequestSerializerFactory INSTANCE = new DeviceVerificationRequestSerializerFactory();

    public static DeviceVerificationRequestSerializerFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public DeviceVerificationRequestSerializer get() {
        return new DeviceVerificationRequestSerializer();
    }
}
