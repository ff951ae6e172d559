/*
 * Holds the Application, the LocationCoordinator and the SettingsStore as public final fields, so
 * location code can receive all three as one object.
 */
package com.peltara.plugin.location.internal;

import android.app.Application;

import device.SettingsStore;

public final class LocationConfig {
    public final Application application;
    public final LocationCoordinator coordinator;
    public final SettingsStore settings;

    public LocationConfig(Application application, LocationCoordinator coordinator, SettingsStore settings) {
        this.application = application;
        this.coordinator = coordinator;
        this.settings = settings;
    }
}
