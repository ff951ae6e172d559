/*
 * An Action1 whose opcode picks its job. With 0 it treats the argument as a Throwable and logs its
 * message as a VPN initialization error. Any other value ignores the argument and calls
 * target.getVpnState(), discarding the result.
 */
package app.vpn3;

public final class InitAction implements rx.functions.Action1 {
    public final int opcode;
    public final VpnConnectionManager target;

    public InitAction(VpnConnectionManager vpnConnectionManager, int i) {
        opcode = i;
        this.target = vpnConnectionManager;
    }

    @Override
    public final void call(Object obj) {
        if (opcode != 0) {
            this.target.getVpnState();
            return;
        }
        Throwable th = (Throwable) obj;
        this.target.getClass();
        String message = th.getMessage();
        this.target.logger.error("SnVpn Could not initialize VPN error = ", (String) message);
    }
}
