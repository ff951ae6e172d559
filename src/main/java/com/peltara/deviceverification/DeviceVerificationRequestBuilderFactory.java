/*
 * Creates DeviceVerificationRequestBuilder objects for Dagger, pairing a request data factory with
 * a serializer taken from two providers.
 */
package com.peltara.deviceverification;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceVerificationRequestBuilderFactory implements Factory<DeviceVerificationRequestBuilder> {
    private final Provider<DeviceVerificationRequestDataFactory> dataFactoryProvider;

    private final Provider<DeviceVerificationRequestSerializer> serializerProvider;

    public DeviceVerificationRequestBuilderFactory(Provider<DeviceVerificationRequestDataFactory> dataFactoryProvider, Provider<DeviceVerificationRequestSerializer> serializerProvider) {
        this.dataFactoryProvider = dataFactoryProvider;
        this.serializerProvider = serializerProvider;
    }

    /**
     * Static counterpart of the constructor; the providers are only stored, and are not queried
     * until get().
     */
    public static DeviceVerificationRequestBuilderFactory create(Provider<DeviceVerificationRequestDataFactory> dataFactoryProvider, Provider<DeviceVerificationRequestSerializer> serializerProvider) {
        return new DeviceVerificationRequestBuilderFactory(dataFactoryProvider, serializerProvider);
    }

    /**
     * Each call queries both providers and constructs a new builder, so no builder is cached here.
     */
    @Override
    public DeviceVerificationRequestBuilder get() {
        return new DeviceVerificationRequestBuilder(dataFactoryProvider.get(), serializerProvider.get());
    }
}
