/*
 * Callable that picks a Luci call by action: 0 applies and enables port scan detection, 1 reports
 * the VPN as disconnected, and any other value resets ARP spoof detection. It returns null, and a
 * LuciException propagates.
 */
package com.peltara.net;

import java.util.concurrent.Callable;

public final class LuciVpnTask implements Callable {

    public final int action;

    public final LuciInterfaceImpl object;

    public LuciVpnTask(LuciInterfaceImpl object, int action) {
        this.action = action;
        this.object = object;
    }

    @Override
    public Object call() throws LuciException {
        switch(this.action) {
            case 0:
                LuciInterfaceImpl instance2 = this.object;
                Luci instance = instance2.getLuci();
                PortScanConfiguration portScanConfiguration = instance2.portScanConfiguration;
                // The port lists and probe threshold from portScanConfiguration are set before
                // enablePortScanDetection, so detection starts with the current settings.
                instance.setPortScanDetectionPortLists(portScanConfiguration.getPortScanTcpPortsList(), portScanConfiguration.getPortScanUdpPortsList());
                instance.setPortScanDetectionProbeThreshold(portScanConfiguration.getPortScanDetectionProbeThreshold());
                instance.enablePortScanDetection();
                break;
            case 1:
                this.object.getLuci().vpnDisconnected();
                break;
            default:
                this.object.getLuci().resetArpSpoofDetection();
        }

        return null;
    }
}
