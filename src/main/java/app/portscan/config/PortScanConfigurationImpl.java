/*
 * Holds port scan settings in mutable fields: a probe threshold and TCP and UDP port arrays. The
 * setter stores copies of non-null arrays and leaves a list unchanged when its argument is null,
 * while the getters return the stored arrays themselves. Before any set or reset, both arrays are
 * null and the threshold is 0.
 */
package app.portscan.config;

import com.peltara.net.PortScanConfiguration;

import java.util.Arrays;

public final class PortScanConfigurationImpl implements PortScanConfiguration {
    public int detectionProbeThreshold;
    public int[] tcpPortsList;
    public int[] udpPortsList;

    @Override
    public final int getPortScanDetectionProbeThreshold() {
        return detectionProbeThreshold;
    }

    @Override
    public final int[] getPortScanTcpPortsList() {
        return tcpPortsList;
    }

    @Override
    public final int[] getPortScanUdpPortsList() {
        return udpPortsList;
    }

    @Override
    public final void resetConfig() {
        // Resetting empties both port lists but leaves detectionProbeThreshold as it was.
        tcpPortsList = new int[0];
        udpPortsList = new int[0];
    }

    @Override
    public final void setPortScanDetectionProbeThreshold(int probes) {
        detectionProbeThreshold = probes;
    }

    @Override
    public final void setPortScanPortLists(int[] tcp, int[] udp) {
        if (tcp != null) {
            // Copying means later writes to the caller's array do not alter the stored list.
            tcpPortsList = Arrays.copyOf(tcp, tcp.length);
        }
        if (udp != null) {
            udpPortsList = Arrays.copyOf(udp, udp.length);
        }
    }
}
