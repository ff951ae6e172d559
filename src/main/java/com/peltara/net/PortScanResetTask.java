/*
 * Callable that picks a Luci call by action: 0 resets port scan detection, 1 stops the service, 2
 * disables ARP spoof detection, and any other value disables port scan detection. It returns null
 * in every case.
 */
package com.peltara.net;

import java.util.concurrent.Callable;

public final class PortScanResetTask implements Callable {

    public final int action;

    public final LuciInterfaceImpl object;

    public PortScanResetTask(LuciInterfaceImpl object, int action) {
        this.action = action;
        this.object = object;
    }

    @Override
    public Object call() throws LuciException {
        switch(this.action) {
            case 0:
                LuciInterfaceImpl instance = this.object;
                instance.getLuci().resetPortScanDetection();
                // Both the reset path and the disable path also reset portScanConfiguration after
                // the Luci call, so a later enable begins from the configuration's reset values.
                instance.portScanConfiguration.resetConfig();
                break;
            case 1:
                this.object.getLuci().stopService();
                break;
            case 2:
                this.object.getLuci().disableArpSpoofDetection();
                break;
            default:
                LuciInterfaceImpl instance2 = this.object;
                instance2.getLuci().disablePortScanDetection();
                instance2.portScanConfiguration.resetConfig();
        }

        return null;
    }
}
