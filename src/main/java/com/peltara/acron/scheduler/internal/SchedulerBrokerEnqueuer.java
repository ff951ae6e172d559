/*
 * Hands work intents to the broker intent service through JobIntentService.enqueueWork, logging
 * each intent first. All work from this class shares one fixed job id, as JobIntentService expects
 * a single job id per service class.
 */
package com.peltara.acron.scheduler.internal;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.peltara.shaded.slf4j.Logger;

import app.error2.SentinelException;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Enqueue (through JobIntentService) to schedule the given work intent
 */
@TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
public final class SchedulerBrokerEnqueuer {

    public final Logger logger;

    public SchedulerBrokerEnqueuer() {
        this.logger = LoggerFactory.getLogger(SchedulerBrokerEnqueuer.class.getName());
    }

    public final void enqueue(Context context, Intent intent) {
        // The sentinel exception is passed as the log call's throwable argument, next to the
        // message.
        logger.info("Executed enqueueWork with intent: " + intent,
                SentinelException.INSTANCE);
        JobIntentService.enqueueWork(context, SchedulerBrokerIntentService.class, 27489413, intent);
    }
}
