/*
 * Maps the upstream conflict flag to the next VPN-state stream for SessionTracker. A true flag
 * produces a single conflicting state right away, picked by whether VPN permission is granted. A
 * false flag waits a random delay on the tracker's scheduler and then hands off to VpnStartFunc,
 * passing startedByUser along.
 */
package vpn.service;

import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import vpn.PermissionState;
import vpn.VpnState;

public final class ConflictCheckFunc implements rx.functions.Func1 {
    public final SessionTracker vpnService;
    public final boolean startedByUser;

    public ConflictCheckFunc(SessionTracker vpnService, boolean startedByUser) {
        this.vpnService = vpnService;
        this.startedByUser = startedByUser;
    }

    @Override
    public Object call(Object value) {

        // The cast needs a non-null Boolean; any other value throws before a state is chosen.
        boolean hasConflict = (Boolean) value;
        if (hasConflict) {
            VpnState newState;
            // Granted permission maps to ConflictingAndDisconnected, and any other permission
            // state maps to ConflictingAndStopped.
            if (vpnService.permissionStateStore.getPermissionState() == PermissionState.PermissionGranted) {
                newState = VpnState.ConflictingAndDisconnected;
            } else {
                newState = VpnState.ConflictingAndStopped;
            }
            return rx.internal.util.ScalarSynchronousObservable.create(newState);
        }

        long delayMs;
        VpnState currentState = vpnService.vpnStateStore.currentState;
        // The multiplier lies in [0, 1) and spreads the start time, so the delay never reaches
        // base plus the full range.
        double multiplier = new SecureRandom().nextDouble();
        // Without granted permission the start is not delayed.
        if (vpnService.permissionStateStore.getPermissionState() != PermissionState.PermissionGranted) {
            delayMs = 0;
        } else if (currentState == VpnState.Running) {
            // For example, a multiplier of 0.5 gives RUNNING_DELAY_BASE_MS plus half of
            // RUNNING_DELAY_RANGE_MS.
            delayMs = SessionTracker.RUNNING_DELAY_BASE_MS + (long) (SessionTracker.RUNNING_DELAY_RANGE_MS * multiplier);
        } else {
            if (VpnState.inConflicting(currentState)) {
                // When the VPN is leaving a conflicting state, the tracker is reset before the
                // retry is scheduled.
                vpnService.conflictDetector.vpnStateTracker.initialize();
            }
            delayMs = (long) (SessionTracker.INITIAL_DELAY_RANGE_MS * multiplier);
        }

        SessionTracker.LOG.info("[vpn-service] handleConnectedObservable: currentVpnState={}, startedByUser={}, initDelayMs={}",
                vpnService.vpnStateStore.currentState, startedByUser, delayMs);

        // The timer emits once after delayMs, and flatMap then switches to the stream that
        // VpnStartFunc returns for that tick.
        return Observable.timer(delayMs, TimeUnit.MILLISECONDS, vpnService.scheduler)
                .flatMap(new VpnStartFunc(vpnService, startedByUser));
    }
}
