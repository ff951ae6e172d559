/*
 * One shared provider instance whose get call builds a new, separate
 * DefaultStatusCache.LocationState each time.
 */
package com.peltara.plugin.location.internal;

import injection.ProviderSource;

public final class LocationStateProvider implements ProviderSource {
    public static final LocationStateProvider INSTANCE = new LocationStateProvider();

    @Override // injection.ProviderSource
    public Object get() {
        return new DefaultStatusCache.LocationState();
    }
}
