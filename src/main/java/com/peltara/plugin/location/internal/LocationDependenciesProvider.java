/*
 * Dagger-style factory that builds a LocationTracker.Dependencies from four injected providers.
 * Each get() call asks every provider for a value and passes them in state, config, event, alert
 * order, so that order must match the Dependencies constructor.
 */
package com.peltara.plugin.location.internal;

import errorhandling.ErrorHandler;
import dagger.internal.Factory;
import app.provider.Provider2;
import app.providers.FeatureGroupProvider;
import app.providers.FeatureStatusProvider;

public final class LocationDependenciesProvider implements Factory {
    public final Provider2<ErrorHandler> eventProvider;
    public final Provider2<LocationConfigProvider> configProvider;
    public final Provider2<ErrorHandler> alertProvider;
    public final Provider2<LocationStateProvider> stateProvider;

    public LocationDependenciesProvider(Provider2 stateProvider, Provider2 configProvider, FeatureGroupProvider eventProvider, FeatureStatusProvider alertProvider) {
        this.stateProvider = stateProvider;
        this.configProvider = configProvider;
        this.eventProvider = eventProvider;
        this.alertProvider = alertProvider;
    }

    @Override
    public final Object get() {
        // The providers are resolved here, not in the constructor, so nothing is fetched until the
        // factory is asked.
        return new LocationTracker.Dependencies(this.stateProvider.get(), this.configProvider.get(), this.eventProvider.get(), this.alertProvider.get());
    }
}
