/*
 * With opcode 0 it resets target.vpnService and then calls disconnect2(), which publishes
 * DISCONNECTED, resets the status store and releases the service. Any other opcode logs the
 * Throwable with the SnVpn tag.
 */
package app.vpn3;

import com.peltara.shaded.slf4j.Logger;

public final class ProfileSetupAction implements rx.functions.Action1 {
    public final int opcode;
    public final VpnConnectionManager target;

    public ProfileSetupAction(VpnConnectionManager vpnConnectionManager, int i) {
        opcode = i;
        this.target = vpnConnectionManager;
    }

    @Override
    public final void call(Object obj) {
        if (opcode != 0) {
            Logger logger = this.target.logger;
            logger.error("{} Error while {} VPN profile : ", (String) "SnVpn", (Throwable) obj);
            return;
        }
        this.target.vpnService.reset();
        this.target.disconnect2();
    }

}
