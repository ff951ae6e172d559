/*
 * A single Action1 whose behaviour is chosen by kind. Kind 0 logs a Throwable through a
 * TordaNoReasonAggregator's logger. Kind 1 applies a PermissionState to a
 * VpnPermissionEventHandler. Any other value passes a VpnState to VpnStateStore.setState. target
 * and the argument must match the casts for the kind, otherwise call throws ClassCastException.
 */
package safebrowsing.aggregation;

import vpn.service.VpnPermissionEventHandler;
import vpn.service.VpnStateStore;
import vpn.PermissionState;
import vpn.VpnState;
import rx.functions.Action1;

public final class ActionDispatcher implements Action1 {
    public final int kind;
    public final Object target;

    public ActionDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // rx.functions.Action1
    public final void call(Object o) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                TordaNoReasonAggregator tordaNoReasonAggregator = (TordaNoReasonAggregator) obj;
                Throwable th = (Throwable) o;
                tordaNoReasonAggregator.logger.error("{} Error while storing safe browsing paused reason type {}", "[TordaNoReasonTypeAggregator]", th);
                return;
            case 1:
                VpnPermissionEventHandler vpnPermissionEventHandler = (VpnPermissionEventHandler) obj;
                PermissionState permissionState = (PermissionState) o;
                PermissionState permissionState2 = vpnPermissionEventHandler.permissionState;
                // Repeated states are dropped. On a change, the event is published with the old
                // value before permissionState is replaced, so publishConfigurationEvent always
                // gets distinct from and to values.
                if (permissionState != permissionState2) {
                    vpnPermissionEventHandler.LOG.info("[vpn-service] VpnPermissionEventHandler: sending VPN permission update from={} -> to={}", permissionState2, permissionState);
                    PermissionState permissionState3 = vpnPermissionEventHandler.permissionState;
                    vpnPermissionEventHandler.publishConfigurationEvent(permissionState3, permissionState);
                    vpnPermissionEventHandler.permissionState = permissionState;
                }
                return;
            default:
                ((VpnStateStore) obj).setState((VpnState) o);
                return;
        }
    }
}
