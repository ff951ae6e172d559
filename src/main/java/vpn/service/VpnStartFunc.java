/*
 * Picks the VPN-state stream after ConflictCheckFunc's delay. When the VPN is not running it
 * returns the tracker's permission stream, which requests permission through VpnStartAction. When
 * the VPN is running it checks the stored revoked flag. It then reports a conflicting or Stopped
 * state, pauses the controller, restarts the VPN, or returns a stream that never emits.
 */
package vpn.service;

import android.net.VpnService;

import app.auth2.AuthTask;
import app.bootstrap.DispatchingFunc1;
import app.vpn.SelectiveAction;

import rx.internal.operators.NeverObservableHolder;
import vpn.PermissionState;
import vpn.VpnState;

public final class VpnStartFunc implements rx.functions.Func1 {
    public final SessionTracker vpnService;
    public final boolean startedByUser;

    public VpnStartFunc(SessionTracker vpnService, boolean startedByUser) {
        this.vpnService = vpnService;
        this.startedByUser = startedByUser;
    }

    @Override
    public Object call(Object value) {
        if (vpnService.vpnStateStore.currentState != VpnState.Running) {
            return vpnService.permissionStream.u(new VpnStartAction(vpnService, startedByUser))
                    .u(new AuthTask(6))
                    .doOnUnsubscribe(new SelectiveAction(4))
                    .F(new DispatchingFunc1(vpnService, 24));
        } else {
            // onRevoked sets this flag, and requestPermission clears it on the next connect.
            boolean vpnPermissionRevoked = vpnService.permissionStateStore.prefs
                    .getBoolean("vpn_permission_revoked", false);
            vpnService.permissionStateStore.log.info("[vpn-service] VpnPermissionStateDao.isPermissionRevoked = {}",
                    vpnPermissionRevoked);
            if (vpnPermissionRevoked) {
                // The null check guards the unboxing in intValue.
                if (vpnService.vpnInfo.getVpnType() != null
                        && vpnService.vpnInfo.getVpnType().intValue() == 4) {
                    VpnState newState;
                    if (vpnService.permissionStateStore.getPermissionState() == PermissionState.PermissionGranted) {
                        newState = VpnState.ConflictingAndDisconnected;
                    } else {
                        newState = VpnState.ConflictingAndStopped;
                    }
                    return rx.internal.util.ScalarSynchronousObservable.create(newState);
                } else if (vpnService.vpnController.isPaused() && vpnService.vpnController.isRunning()) {
                    SessionTracker.LOG.info("[vpn-service] Not starting VPN as some other VPN is present");
                    vpnService.vpnController.pause();
                } else if (VpnService.prepare(vpnService.permissionRequester.application) != null) {
                    vpnService.permissionStateStore.setPermissionState(PermissionState.PermissionNotGranted);
                    return rx.internal.util.ScalarSynchronousObservable.create(VpnState.Stopped);
                } else {
                    SessionTracker.LOG.info("[vpn-service] VPN Permission is still present, starting VPN");
                    // A null result from prepare means consent is still held, so the VPN is
                    // started again.
                    vpnService.startAction.call(Boolean.TRUE);
                }
            }
            // Every branch that does not return a state ends here, including the case where the
            // revoked flag is false. The stream never emits or completes, so the flatMap in
            // ConflictCheckFunc adds nothing.
            return NeverObservableHolder.instance();
        }
    }
}
