/*
 * With opcode 0 it takes a Location, whose value feeds only a discarded toString, and calls
 * target.vpnService.prepare(). Any other opcode treats the argument as a Throwable and logs its
 * message. VpnConnectionManager uses 0 for location values and 1 for disconnect() errors.
 */
package app.vpn3;

import android.location.Location;

import java.util.Objects;

public final class LocationAction implements rx.functions.Action1 {
    public final int opcode;
    public final VpnConnectionManager target;

    public LocationAction(VpnConnectionManager vpnConnectionManager, int i) {
        opcode = i;
        this.target = vpnConnectionManager;
    }

    @Override
    public final void call(Object obj) {
        if (opcode != 0) {
            this.target.logger.error(((Throwable) obj).getMessage());
            return;
        }
        Location location = (Location) obj;
        this.target.getClass();
        Objects.toString(location);
        this.target.logger.getClass();
        this.target.vpnService.prepare();
    }

}
