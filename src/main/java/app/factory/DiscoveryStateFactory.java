/*
 * Shared provider whose get() creates and returns a new, empty DiscoveryState on every call.
 */
package app.factory;

import app.info.InstanceProvider;

public final class DiscoveryStateFactory implements InstanceProvider {

    public static final DiscoveryStateFactory INSTANCE = new DiscoveryStateFactory();

    @Override
    public Object get() {
        return new DiscoveryState();
    }
}
