/*
 * Builds a LocationProviderSelector on each get, pulling one value from each of four providers in
 * the order settings, state, clock, time and passing them to its constructor; no selector is
 * cached.
 */
package com.peltara.plugin.location.internal;

import qualifierproviders.ClockQualifierGroupProvider;
import qualifierproviders.TimeQualifierGroupProvider;
import simqualifiers.AttSimQualifierGroup;

public final class LocationStateFactory implements r50.d_2 {
    public final z60.a_2<RestLocationReporter> settingsProvider;
    public final z60.a_2<SytaraLocationReporter> stateProvider;
    public final z60.a_2<AttSimQualifierGroup> clockProvider;
    public final z60.a_2<AttSimQualifierGroup> timeProvider;

    /**
     * ClockQualifierGroupProvider and TimeQualifierGroupProvider are assigned to fields typed
     * z60.a_2 of AttSimQualifierGroup, so both supply that type.
     */
    public LocationStateFactory(z60.a_2 settings, z60.a_2 state, ClockQualifierGroupProvider clock, TimeQualifierGroupProvider time) {
        this.settingsProvider = settings;
        this.stateProvider = state;
        this.clockProvider = clock;
        this.timeProvider = time;
    }

    @Override
    public final Object get() {
        return new LocationRequestHandler.LocationProviderSelector(settingsProvider.get(), stateProvider.get(), clockProvider.get(), timeProvider.get());
    }
}
