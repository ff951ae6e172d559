/*
 * An Action0 whose call() branches on the priority given at construction: 0 to 2 do nothing, 3
 * only calls getClass() on GlobalState.INSTANCE, and any other value logs that the high priority
 * VPN observable was unsubscribed.
 */
package app.dialog;

import app.common.GlobalState;
import vpn.service.VpnConflictDetector;

public final class VpnUnsubscribeAction implements rx.functions.Action0 {
    public final int priority;

    public VpnUnsubscribeAction(int i) {
        this.priority = i;
    }

    @Override
    public final void call() {

        switch (this.priority) {
            case 0:
            case 1:
            case 2:
                break;
            case 3:
                GlobalState.INSTANCE.getClass();
                break;
            default:
                VpnConflictDetector.LOG.info("[vpn-service] High Priority VPN observable UnSubscribed");
        }
    }
}
