package com.peltara.networksecurity.internal;

import android.content.Context;

import com.peltara.briletro.enums.ProbingTrigger;

import app.taskparams.TaskParams;
import scheduler.api.RetryResult;
import scheduler.api.TaskExecutor;
import scheduler.api.TaskExecutorFactory;
import sydanix.NetworkSecurityProber;

/**
 * The periodic probing task that NetworkSecurityScheduler schedules: each run asks for a probe of
 * the current network, which the module drops while it is disabled.
 */
public final class NetworkSecurityStatusChecker implements TaskExecutor {

    public static final class Factory implements TaskExecutorFactory {
        @Override
        public TaskExecutor createTaskExecutor(Context context) {
            return new NetworkSecurityStatusChecker(new NetworkSecurityProber(context, NetworkSecurityModule.getInstance()));
        }
    }

    public final NetworkSecurityProber prober;

    public NetworkSecurityStatusChecker(NetworkSecurityProber prober) {
        this.prober = prober;
    }

    @Override
    public RetryResult execute(TaskParams task) {
        prober.probe(ProbingTrigger.PERIODIC_CHECK);
        return RetryResult.SUCCESS;
    }
}
