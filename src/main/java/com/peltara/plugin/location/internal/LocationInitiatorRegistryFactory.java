/*
 * Each get returns a new, empty LocationInitiatorRegistry; INSTANCE is the shared factory.
 */
package com.peltara.plugin.location.internal;

public final class LocationInitiatorRegistryFactory implements r50.d_2 {
    public static final LocationInitiatorRegistryFactory INSTANCE = new LocationInitiatorRegistryFactory();

    @Override
    public final Object get() {
        return new LocationInitiatorRegistry();
    }
}
