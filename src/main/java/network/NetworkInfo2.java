/*
 * Abstract description of one network connection with eight getters; NetworkInfoImpl is the value
 * class behind it.
 */
package network;

import java.util.Date;

import app.network.NetworkStateListener;

public abstract class NetworkInfo2 {
    /**
     * Copies every value from networkInfo but replaces its safety, so a network can be
     * reclassified without touching its dates or trust flag. A null networkSafety makes the
     * constructor throw.
     */
    public static NetworkInfoImpl create2(final NetworkInfo2 networkInfo, final NetworkSafety networkSafety) {
        return new NetworkInfoImpl(networkInfo.getGuid(), networkInfo.getName(), networkSafety, networkInfo.getConnectedDate(), networkInfo.getNetworkType(), networkInfo.getNetworkState(), networkInfo.getDisconnectedDate(), networkInfo.shouldAllowTrust());
    }

    public abstract String getName();
    public abstract String getGuid();
    public abstract NetworkSafety getNetworkSafety();
    public abstract Date getConnectedDate();
    public abstract NetworkType2 getNetworkType();
    public abstract NetworkStateListener.ConnectionState getNetworkState();
    public abstract Date getDisconnectedDate();
    public abstract boolean shouldAllowTrust();
}
