/*
 * Turns location requests into an intent that starts a service, and starts at most one service
 * call per initiator hash. The hash of each request is checked against the store's knownHashes
 * before launching, and recorded only after the launch call returns.
 */
package com.peltara.plugin.location.internal;

import android.app.Application;

import com.peltara.shaded.slf4j.Logger;

import locate.LocationRequestSink;
import com.peltara.shaded.slf4j.LoggerFactory;
import services.ServiceLauncher;

public final class LocationIntentStarter implements LocationRequestSink {
    public static final Logger LOGGER = LoggerFactory.getLogger(LocationIntentStarter.class.getName());
    public final Application application;
    public final DeviceSettingsStore locationStore;
    public final LocationSerializer serializer;
    public final ServiceLauncher serviceLauncher;

    public final String tag = LocationIntentStarter.class.getSimpleName();

    public LocationIntentStarter(Application application, ServiceLauncher serviceLauncher, DeviceSettingsStore deviceSettingsStore, LocationSerializer serializer) {
        this.application = application;
        this.serviceLauncher = serviceLauncher;
        this.locationStore = deviceSettingsStore;
        this.serializer = serializer;
    }

    @Override // locate.LocationRequestSink
    public void requestLocation(LocationInitiatorDetails locationInitiatorDetails) {
        // A hash that is already known ends the call here, so a repeated request with an equal
        // generic hash logs and starts nothing.
        if (this.locationStore.knownHashes.contains(locationInitiatorDetails.genericHashCode())) {
            String str = this.tag;
            LOGGER.info(str + " LocationDetails are already there");
            return;
        }
        ServiceLauncher serviceLauncher = this.serviceLauncher;
        // The request details go to the service as JSON in the
        // LOCATION_INITIATOR_DETAILS_INTENT_EXTRA extra, under the LOCATE_ACTION action.
        ServiceLauncher.startService(this.application, serviceLauncher.createIntent().setAction("com.peltara.plugin.location.LOCATE_ACTION").putExtra("LOCATION_INITIATOR_DETAILS_INTENT_EXTRA", this.serializer.converter.toJson(locationInitiatorDetails)));
        String str2 = this.tag;
        LOGGER.info(str2 + " generateLocationIntentAndStartService");
        // The hash is added only after startService; if the launch throws, the hash stays
        // unrecorded and the same request can try again.
        this.locationStore.knownHashes.add(locationInitiatorDetails.genericHashCode());
    }
}
