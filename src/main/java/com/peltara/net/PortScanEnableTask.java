/*
 * Toggles detection on Luci from LuciManager's executor. Mode 0 pushes the TCP and UDP port lists
 * and the probe threshold from the manager's PortScanConfiguration, then enables port scan
 * detection. Any other mode disables ARP spoof detection. It returns null, and a missing Luci
 * propagates as LuciException.
 */
package com.peltara.net;

import java.util.concurrent.Callable;

public final class PortScanEnableTask implements Callable {

    public final int mode;

    public final LuciManager luciManager;

    public PortScanEnableTask(LuciManager luciManager, int mode) {
        this.mode = mode;
        this.luciManager = luciManager;
    }

    @Override
    public final Object call() throws LuciException {
        int i = this.mode;
        LuciManager luciManager = this.luciManager;
        switch (i) {
            case 0: {
                Luci luci = luciManager.getLuci();
                PortScanConfiguration portScanConfiguration = luciManager.mPortScanConfiguration;
                // The port lists and threshold are applied before enablePortScanDetection is
                // called, so enabling uses the current configuration values.
                luci.setPortScanDetectionPortLists(portScanConfiguration.getPortScanTcpPortsList(), portScanConfiguration.getPortScanUdpPortsList());
                luci.setPortScanDetectionProbeThreshold(portScanConfiguration.getPortScanDetectionProbeThreshold());
                luci.enablePortScanDetection();
                return null;
            }
            default:
                luciManager.getLuci().disableArpSpoofDetection();
                return null;
        }
    }
}
