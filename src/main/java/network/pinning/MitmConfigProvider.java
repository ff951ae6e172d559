/*
 * Source of MITM config that can be refreshed, read and given a listener, and that hands out a
 * network event holder.
 */
package network.pinning;

import app.network.monitor.NetworkEventHolder;

public interface MitmConfigProvider {

    interface Listener {
    }

    void refresh();

    MitmConfig getConfig();

    NetworkEventHolder getEventSink();

    void setListener(Listener listener);
}
