/*
 * Declares one callback, onDnsResponse, through which each DNS response reaches a listener.
 */
package app.vault.state;

import app.state7.Snapshot;

public interface DnsResponseListener {
    void onDnsResponse(Snapshot.Record2 response);
}
