package vpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.device2.SdkVersion;

/**
 * Finds the VPN network among the device's networks, for the network context that a probe
 * reports.
 */
public final class VpnLinkMonitor {
    public final SdkVersion sdkVersion;
    public final ConnectivityManager connectivityManager;

    public VpnLinkMonitor(Context context) {
        this.sdkVersion = new SdkVersion();
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * The first network with the VPN transport that has link properties, or null when there is none.
     */
    public VpnNetwork getVpnNetwork() {
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                if (linkProperties != null) {
                    return new VpnNetwork(linkProperties);
                }
            }
        }
        return null;
    }

    public static final class VpnNetwork {
        public final LinkProperties linkProperties;

        public VpnNetwork(LinkProperties linkProperties) {
            this.linkProperties = linkProperties;
        }
    }
}
