/*
 * Relay feature that is unconditionally enabled and returns a new UsbStateReceiver on every
 * createReceiver call, so no receiver instance is shared between callers.
 */
package rootdetection.feature;

import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver;
import com.peltara.rootdetectionfeature.relay.UsbStateReceiver;

import relay.BroadcastRelayFeature;

/**
 * Broadcast relay feature for USB state broadcasts.
 */
public final class UsbStateFeature implements BroadcastRelayFeature {

    @Override
    public boolean isEnabled() {
        // always enabled
        return true;
    }

    @Override
    public BroadcastRelayReceiver createReceiver() {
        return new UsbStateReceiver();
    }
}
