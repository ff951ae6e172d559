/*
 * Bundles what NetworkStateDispatcher hands its responders: the context, the module, the job
 * scheduler, and a stats store built from the context. Each ResponderDependencies creates its own
 * store object.
 */
package com.peltara.networksecurity.internal;

import android.content.Context;

import scheduler.api.JobStoreProvider;

public final class ResponderDependencies {
    public final Context context;
    public final NetworkSecurityModule module;
    public final NetworkSecurityStatsStore probingPrefs;
    public final JobStoreProvider jobScheduler;

    public ResponderDependencies(Context context, NetworkSecurityModule module, JobStoreProvider jobScheduler) {

        this.context = context;
        this.module = module;
        this.probingPrefs = new NetworkSecurityStatsStore(context);
        this.jobScheduler = jobScheduler;
    }
}
