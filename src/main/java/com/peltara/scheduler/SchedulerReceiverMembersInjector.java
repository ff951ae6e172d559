/*
 * Static helpers that write a SchedulerReceiver's mEnqueuer and mIntentFactory fields directly,
 * storing each argument as given with no null check.
 */
package com.peltara.scheduler;

import androidx.core.app.e_2;

import app.notification3.NetworkSecurityIntents;

public final class SchedulerReceiverMembersInjector {
    public static void injectEnqueuer(SchedulerReceiver schedulerReceiver, e_2 enqueuer) {
        schedulerReceiver.mEnqueuer = enqueuer;
    }

    public static void injectIntentFactory(SchedulerReceiver schedulerReceiver, NetworkSecurityIntents networkSecurityIntents) {
        schedulerReceiver.mIntentFactory = networkSecurityIntents;
    }
}
