/*
 * With opcode 0 it logs a Throwable's message, as connect() wires it for errors. Any other opcode
 * casts the argument to VpnResultCode and disables callsControls whatever the code is.
 */
package app.vpn3;

import app.vpn6.VpnResultCode;

public final class ProfileAction implements rx.functions.Action1 {
    public final int opcode;
    public final VpnConnectionManager target;

    public ProfileAction(VpnConnectionManager vpnConnectionManager, int i) {
        opcode = i;
        this.target = vpnConnectionManager;
    }

    @Override
    public final void call(Object obj) {
        if (opcode != 0) {
            VpnResultCode resultCode = (VpnResultCode) obj;
            this.target.callsControls.setEnabled(false);
            return;
        }
        this.target.logger.error(((Throwable) obj).getMessage());
    }
}
