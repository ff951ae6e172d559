package com.peltara.networksecurity.internal;

import android.content.Intent;

import android.content.Context;

import androidx.core.app.JobIntentService;
import com.peltara.briletro.enums.ProbingTrigger;
import com.peltara.shaded.slf4j.Logger;
import app.notification3.NetworkSecurityIntents;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Requests probing runs from the network security service.
 */
public final class ProbingRequester {
    private static final Logger logger = LoggerFactory.getLogger(ProbingRequester.class.getName());

    public final NetworkSecurityIntents intentFactory;
    private final NetworkSecurityModule module;
    /**
     * The context that NetworkSecurityService work is enqueued from.
     */
    public final Context serviceStarter;

    /**
     * volatile, but every write in this class happens under the instance lock.
     */
    private volatile ProbingTrigger lastTrigger;

    public ProbingRequester(NetworkSecurityIntents intentFactory,
                            Context serviceStarter,
                            NetworkSecurityModule module) {
        this.intentFactory = intentFactory;
        this.serviceStarter = serviceStarter;
        this.module = module;
    }

    /**
     * Start the network security service to run a probe.
     * Only the first request starts the service; later ones just replace the pending trigger.
     *
     * @param trigger what process caused this probe
     */
    public synchronized void requestProbing(ProbingTrigger trigger) {
        // When disabled, the request is dropped with a warning and the trigger is not recorded.
        if (!this.module.isEnabled()) {
            logger.warn("Network Security network-security module has not been enabled");
            return;
        } else if (lastTrigger == null) {
            // The trigger is recorded before the service intent is built. A later call then only
            // overwrites it.
            lastTrigger = trigger;

            Intent wakeServiceIntent = intentFactory.createIntent("com.peltara.networksecurity.probing");
            // The service reads the trigger back from the "PROBING_TRIGGER" extra.
            wakeServiceIntent.putExtra("PROBING_TRIGGER", trigger);

            JobIntentService.enqueueWork(serviceStarter, NetworkSecurityService.class, NetworkSecurityService.JOB_ID, wakeServiceIntent);
        } else {
            lastTrigger = trigger;
        }

        // Logged for both first and repeated requests.
        logger.info("Network Security Probing requested by " + trigger);
    }
}
