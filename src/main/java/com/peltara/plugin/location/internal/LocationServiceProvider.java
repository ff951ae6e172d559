/*
 * Builds a DefaultStatusCache from five dependencies on each get call. Three providers come from
 * the constructor and two are fixed singletons. The field names do not match their types:
 * coordinatorProvider yields CameraStorage, stateProvider yields a Clock, gatewayProvider yields a
 * LocationState, and dataProvider yields the LocationCoordinator.
 */
package com.peltara.plugin.location.internal;

import com.peltara.restclient.RestClient;
import storage.CameraStorage;
import time.Clock;
import time.ClockProvider;
import injection.ProviderSource;
import modules.CameraStorageProvider;
import providers.Provider2;
import wiring.LocationCoordinatorProvider;

public final class LocationServiceProvider implements ProviderSource {

    public final Provider2<CameraStorage> coordinatorProvider;

    public final Provider2<RestClient> restClientProvider;

    public final Provider2<Clock> stateProvider;

    public final Provider2<DefaultStatusCache.LocationState> gatewayProvider;

    public final Provider2<LocationCoordinator> dataProvider;

    public LocationServiceProvider(CameraStorageProvider coordinatorProvider, Provider2 restClientProvider, LocationCoordinatorProvider dataProvider) {
        this.coordinatorProvider = coordinatorProvider;
        this.restClientProvider = restClientProvider;
        // The Clock and LocationState providers are fixed here and cannot be replaced through the
        // constructor.
        this.stateProvider = ClockProvider.INSTANCE;
        this.gatewayProvider = LocationStateProvider.INSTANCE;
        this.dataProvider = dataProvider;
    }

    @Override // injection.ProviderSource
    public Object get() {
        // Each call asks every provider again, so what is shared between caches depends on those
        // providers.
        return new DefaultStatusCache((CameraStorage) this.coordinatorProvider.get(), (RestClient) this.restClientProvider.get(), (Clock) this.stateProvider.get(), (DefaultStatusCache.LocationState) this.gatewayProvider.get(), (LocationCoordinator) this.dataProvider.get());
    }
}
