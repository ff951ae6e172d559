/*
 * Contract for driving network-security probing: initialize supplies the MITM config, a result
 * listener and a job store, and probe passes a trigger. Network state listeners can be added and
 * removed separately.
 */
package sydanix;

import com.peltara.briletro.enums.ProbingTrigger;

import network.pinning.MitmConfigProvider;

import app.network.NetworkStateListener;

import scheduler.api.JobStoreProvider;

public interface ProbingCallback {
    void probe(ProbingTrigger trigger);

    void addListener(NetworkStateListener networkStateListener);

    void removeListener(NetworkStateListener networkStateListener);

    void shutdown();

    void initialize(MitmConfigProvider mitmConfigProvider, ProbingResultListener probingResultListener, JobStoreProvider jobStoreProvider);

}
