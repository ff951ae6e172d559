package com.peltara.networksecurity.internal;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.taskparams.TaskParams;
import scheduler.api.RetryResult;
import scheduler.api.TaskExecutor;
import scheduler.api.TaskExecutorFactory;

/**
 * The captive portal detection task that CaptivePortalScheduler schedules while Wi-Fi is behind a
 * captive portal: each run asks NetworkSecurityService to detect the captive portal again, as
 * CaptivePortalResponder does when a Wi-Fi network is evaluated.
 */
public final class CaptivePortalStatusChecker implements TaskExecutor {

    public static final class Factory implements TaskExecutorFactory {
        @Override
        public TaskExecutor createTaskExecutor(Context context) {
            return new CaptivePortalStatusChecker(NetworkSecurityModule.getInstance());
        }
    }

    public final NetworkSecurityModule module;

    public CaptivePortalStatusChecker(NetworkSecurityModule module) {
        this.module = module;
    }

    @Override
    public RetryResult execute(TaskParams task) {
        module.checkInitialized();
        ProbingRequester probingRequester = module.probingRequester;
        Intent intent = probingRequester.intentFactory.createIntent("com.peltara.networksecurity.captive_portal_detection");
        JobIntentService.enqueueWork(probingRequester.serviceStarter, NetworkSecurityService.class, NetworkSecurityService.JOB_ID, intent);
        return RetryResult.SUCCESS;
    }
}
