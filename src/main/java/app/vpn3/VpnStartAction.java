/*
 * Opcode-switched Action1 for VpnConnectionManager. Opcode 0 configures the VPN service from a
 * Boolean, and 1 logs a connectWithProfile failure with its return code. Any other value logs an
 * unregister failure and tears down through disconnect2.
 */
package app.vpn3;

import com.att.mobilesecurity.R;
import com.peltara.plugin.att.vpn.common.VpnConnectionException;

import app.vpn6.VpnService2;

public final class VpnStartAction implements rx.functions.Action1 {
    public final int opcode;
    public final VpnConnectionManager target;

    public VpnStartAction(VpnConnectionManager vpnConnectionManager, int opcode) {
        this.opcode = opcode;
        this.target = vpnConnectionManager;
    }

    @Override
    public final void call(Object obj) {
        int opcode = this.opcode;
        VpnConnectionManager target = this.target;
        switch (opcode) {
            case 0: {
                boolean shouldObserve = ((Boolean) obj).booleanValue();
                target.logger.getClass();
                ErrorLogger errorLogger = target.errorLogger;
                // Only the string lookup and setHostname sit between errorLogger.begin() and
                // end(); setMode runs after end().
                errorLogger.begin();
                String hostname = target.application.getString(R.string.notification_att_vpn_sdk_sticky_notification_message);
                VpnService2 vpnService = target.vpnService;
                vpnService.setHostname(hostname);
                errorLogger.end();
                int icon = R.drawable.ic_stat_notify_default_small;
                vpnService.setMode(icon);
                // Only true registers the manager as the service's observer and subscribes to
                // unregisterEvents; false still sets the hostname and mode.
                if (shouldObserve) {
                    vpnService.setObserver(target);
                    // Handlers wired here: InitAction opcode 1 calls getVpnState,
                    // ProfileSetupAction opcode 0 resets and disconnects, and this class with
                    // opcode 2 reaches the default branch.
                    target.unregisterEvents.V(target.subscribeScheduler).I(target.observeScheduler).t(new InitAction(target, 1)).U(new ProfileSetupAction(target, 0), new VpnStartAction(target, 2));
                }
                return;
            }
            case 1: {
                Throwable error = (Throwable) obj;
                target.getClass();
                // The cast requires a VpnConnectionException. For example, message "timeout" with
                // return code ordinal 2 logs "SnVpn VpnConnectionImpl doOnError: timeoutreturn
                // Code= 2".
                String em = "SnVpn VpnConnectionImpl doOnError: " + error.getMessage() + "return Code= "
                        + ((VpnConnectionException) error).returnCode.ordinal();
                target.logger.error(em);
                return;
            }
            default: {
                Throwable error = (Throwable) obj;
                target.logger.error("SnVpn Failed to unregister from VPN SDK", error);
                // This runs after the log line, so a failed unregister still leaves the published
                // state DISCONNECTED and the service released.
                target.disconnect2();
                return;
            }
        }
    }
}
