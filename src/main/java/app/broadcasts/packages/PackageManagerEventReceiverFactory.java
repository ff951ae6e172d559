/*
 * Factory that always reports itself enabled and creates a new PackageManagerEventReceiver on each
 * createReceiver call.
 */
package app.broadcasts.packages;

import app.broadcasts.relay.BroadcastRelayReceiverFactory;

import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver;
import com.peltara.plugin.lmscommons.internal.broadcasts.packages.PackageManagerEventReceiver;

/**
 * Creates {@link PackageManagerEventReceiver} instances.
 */
public final class PackageManagerEventReceiverFactory implements BroadcastRelayReceiverFactory {

    @Override
    public final boolean isEnabled() {
        // No condition is checked here, so this factory never turns the receiver off.
        return true;
    }

    @Override
    public final BroadcastRelayReceiver createReceiver() {
        return new PackageManagerEventReceiver();
    }
}
