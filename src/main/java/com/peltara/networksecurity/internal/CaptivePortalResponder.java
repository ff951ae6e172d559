/*
 * Responds to a network under evaluation in two steps. It first counts a probe under its trigger,
 * then hands captive portal detection to NetworkSecurityService as enqueued work, using the intent
 * factory and starter context held by ProbingRequester.
 */
package com.peltara.networksecurity.internal;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.network.NetworkIdentity;
import app.network.NetworkStateListener;
import net.selleria.ProbeTrigger;

/**
 * Counts the network change and requests captive portal detection from the network security service.
 */
public final class CaptivePortalResponder implements NetworkEventResponder {

    private final ProbingRequester probingRequester;
    private final NetworkSecurityStatsStore probingPrefs;

    public CaptivePortalResponder(ProbingRequester probingRequester,
                                  NetworkSecurityStatsStore probingPrefs) {
        this.probingRequester = probingRequester;
        this.probingPrefs = probingPrefs;
    }

    @Override
    public void handle(NetworkIdentity networkIdentity, NetworkStateListener.ChangeReason changeReason) {
        // Only a property change maps to NETWORK_PROPERTY_CHANGED. Any other reason, including
        // null, counts as NETWORK_CHANGED, because equals is called on the constant.
        ProbeTrigger cause = ProbeTrigger.NETWORK_CHANGED;
        if (NetworkStateListener.ChangeReason.NETWORK_PROPERTY_CHANGED.equals(changeReason)) {
            cause = ProbeTrigger.NETWORK_PROPERTY_CHANGED;
        }

        // The count is stored before the work is enqueued, so it grows even if the service has not
        // yet run.
        probingPrefs.incrementProbeCount(cause);
        Intent intent = probingRequester.intentFactory.createIntent("com.peltara.networksecurity.captive_portal_detection");
        JobIntentService.enqueueWork(probingRequester.serviceStarter, NetworkSecurityService.class, NetworkSecurityService.JOB_ID, intent);
    }
}
