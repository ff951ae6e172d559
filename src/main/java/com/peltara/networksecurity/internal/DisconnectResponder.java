/*
 * Handles a disconnect in two steps. For Wi-Fi networks it first cancels periodic captive portal
 * detection. It then asks NetworkSecurityService, as enqueued work, to publish the disconnect with
 * the network identity attached.
 */
package com.peltara.networksecurity.internal;

import android.content.Intent;

import androidx.core.app.JobIntentService;
import android.net.ConnectivityManager;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.network.NetworkIdentity;
import app.network.NetworkStateListener;

public final class DisconnectResponder implements NetworkEventResponder {
    private static final Logger logger = LoggerFactory.getLogger(DisconnectResponder.class.getName());

    private final ProbingRequester probingRequester;
    private final CaptivePortalConfig captivePortalConfig;

    public DisconnectResponder(ProbingRequester requester, CaptivePortalConfig captivePortalConfig) {
        this.probingRequester = requester;
        this.captivePortalConfig = captivePortalConfig;
    }

    @Override
    public void handle(NetworkIdentity networkIdentity, NetworkStateListener.ChangeReason reason) {
        // Without an identity there is nothing to attach, so the event is logged and dropped: no
        // job is cancelled and no work is enqueued.
        if (networkIdentity == null) {
            logger.error("Network Security Responding to DISCONNECTED state with null NetworkIdentity");
            return;
        }

        // Only Wi-Fi disconnects cancel the job; other network types still publish the disconnect
        // but leave any scheduled detection in place.
        if (networkIdentity.networkType == ConnectivityManager.TYPE_WIFI) {
            captivePortalConfig.jobScheduler.get().cancel("PERIODIC_CAPTIVE_PORTAL_DETECTION");
        }

        Intent intent = probingRequester.intentFactory.createIntent("com.peltara.networksecurity.publish_disconnect");
        intent.putExtra("NETWORK_IDENTITY", networkIdentity);
        JobIntentService.enqueueWork(probingRequester.serviceStarter, NetworkSecurityService.class, NetworkSecurityService.JOB_ID, intent);
    }
}
