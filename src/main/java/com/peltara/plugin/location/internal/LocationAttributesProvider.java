/*
 * Reports one attribute, LOCATION, as whether the location source is enabled at the moment of the
 * call, in a new map each time; observeAttributes passes the source's event bus through O with a
 * SwitchFunction(2).
 */
package com.peltara.plugin.location.internal;

import java.util.HashMap;

import attributes.Attribute;
import attributes.AttributeSource;
import app.sources.SwitchFunction;
import location.module.LocationEventSource;
import rx.Observable;

public final class LocationAttributesProvider implements AttributeSource {
    public final LocationEventSource locationState;

    public LocationAttributesProvider(LocationEventSource locationState) {
        this.locationState = locationState;
    }

    @Override
    public HashMap getAttributes() {
        HashMap hashMap = new HashMap();
        // The map is raw, keyed by Attribute with a Boolean value.
        hashMap.put(Attribute.LOCATION, Boolean.valueOf(this.locationState.isEnabled()));
        return hashMap;
    }

    @Override
    public Observable<Void> observeAttributes() {
        return this.locationState.getEventBus().O(new SwitchFunction(2));
    }
}
