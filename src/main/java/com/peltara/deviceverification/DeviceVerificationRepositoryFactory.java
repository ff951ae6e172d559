/*
 * Builds DeviceVerificationRepository objects for Dagger from three providers, which are kept for
 * the factory's lifetime.
 */
package com.peltara.deviceverification;

import com.peltara.network.NetworkState;
import com.peltara.twilio.verification.AuthService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeviceVerificationRepositoryFactory implements Factory<DeviceVerificationRepository> {
    private final Provider<AuthService> clientProvider;

    private final Provider<DeviceVerificationResponseParser> parserProvider;

    private final Provider<NetworkState> connectivityProvider;

    public DeviceVerificationRepositoryFactory(Provider<AuthService> clientProvider, Provider<DeviceVerificationResponseParser> parserProvider, Provider<NetworkState> connectivityProvider) {
        this.clientProvider = clientProvider;
        this.parserProvider = parserProvider;
        this.connectivityProvider = connectivityProvider;
    }

    /**
     * Static equivalent of the constructor; it stores the providers without calling them.
     */
    public static DeviceVerificationRepositoryFactory create(Provider<AuthService> clientProvider, Provider<DeviceVerificationResponseParser> parserProvider, Provider<NetworkState> connectivityProvider) {
        return new DeviceVerificationRepositoryFactory(clientProvider, parserProvider, connectivityProvider
        );
    }

    /**
     * Each call asks every provider for a value, in client, parser, connectivity order, and
     * returns a new repository; whether those values are shared depends on the providers' own
     * scoping.
     */
    @Override
    public DeviceVerificationRepository get() {
        return new DeviceVerificationRepository(clientProvider.get(), parserProvider.get(), connectivityProvider.get());
    }
}
