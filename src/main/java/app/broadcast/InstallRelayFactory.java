/*
 * Supplies the install relay receiver. Each createReceiver call builds a new InstallRelayReceiver,
 * and the provider reports itself enabled only when the version checker says the app targets Oreo.
 */
package app.broadcast;

import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver;
import com.peltara.plugin.security.internal.broadcast.InstallRelayReceiver;

import app.device2.TargetVersionChecker;

import app.relay.RelayReceiverProvider;

public final class InstallRelayFactory implements RelayReceiverProvider {
    /**
     * Despite its name, this is the TargetVersionChecker that decides isEnabled.
     */
    public final TargetVersionChecker featureFlag;

    public InstallRelayFactory(TargetVersionChecker targetVersionChecker) {
        this.featureFlag = targetVersionChecker;
    }

    @Override // app.relay.RelayReceiverProvider
    public final BroadcastRelayReceiver createReceiver() {
        return new InstallRelayReceiver();
    }

    @Override // app.relay.RelayReceiverProvider
    public final boolean isEnabled() {
        return this.featureFlag.isTargetingOreo();
    }
}
