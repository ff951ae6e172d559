/*
 * Exposes the location settings' enabled flag as a one-entry attribute map, read fresh on each
 * getAttributes call, plus a change stream derived from the settings' enabled-state observable.
 */
package com.peltara.plugin.location.internal;

import java.util.HashMap;

import attributes.Attribute;
import attributes.AttributeProvider;
import app.contactsync.PermissionMapFunc;
import rx.Observable;
import settings.LocationSettings;

public final class LocationStatusProvider implements AttributeProvider {
    public final LocationSettings locationSettings;

    public LocationStatusProvider(LocationSettings locationSettings) {
        this.locationSettings = locationSettings;
    }

    @Override
    public final HashMap getAttributes() {
        HashMap map = new HashMap();
        // A new map is built on each call, so the value reflects the setting at call time.
        map.put(Attribute.LOCATION_ENABLED, this.locationSettings.isEnabled());
        return map;
    }

    @Override
    public final Observable<Void> observeChanges() {
        // Each enabled-state emission is mapped to a Void signal, so subscribers learn only that
        // the flag changed, not its new value.
        return this.locationSettings.observeEnabledState().N(new PermissionMapFunc(21));
    }
}
