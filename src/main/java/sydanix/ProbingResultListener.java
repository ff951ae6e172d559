/*
 * The listener that ProbingCallback.initialize receives, called with network identities, triggers
 * and finished ProbingReport objects.
 */
package sydanix;

import com.peltara.briletro.enums.ProbingTrigger;

import app.network.NetworkIdentity;

public interface ProbingResultListener {
    void onProbe(NetworkIdentity networkIdentity, ProbingTrigger probingTrigger);

    void onReport(ProbingReport result);

    void onStop(NetworkIdentity networkIdentity);
}
