/*
 * Final step of StickyForegroundPipeline's chain. Each built Notification is posted through
 * startForeground on the pipeline's service, and then one analytics event reports three delays
 * measured from the pipeline's injectedAt.
 */
package com.peltara.plugin.notifications.internal.sticky;

import android.app.Notification;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import rx.functions.Action1;

public final class StartForegroundAction implements Action1 {
    /**
     * The startPipeline argument; every emission of one chain reports this same value.
     */
    public final long startCommandTime;
    public final StickyForegroundPipeline owner;

    public StartForegroundAction(StickyForegroundPipeline stickyForegroundPipeline, long startCommandTime) {
        owner = stickyForegroundPipeline;
        this.startCommandTime = startCommandTime;
    }

    @Override
    public final void call(Object obj) {
        Notification notification = (Notification)obj;
        long commandTime = startCommandTime;
        StickyForegroundPipeline stickyForegroundPipeline = owner;

        // 1073741824 is the foreground service type flag
        stickyForegroundPipeline.service.startForeground(1100, notification, 1073741824);
        // Read after startForeground returns, so Start Foreground Delay includes that call; for
        // example, injectedAt 1000 and a current time of 1450 give 450.
        long currentTimeMillis = System.currentTimeMillis();
        AnalyticsEventImpl.ImplBuilder implBuilder = AnalyticsEvent.eventBuilder();
        implBuilder.name = "Start Foreground Service";
        // Injection Delay does not depend on this emission, so repeated emissions report the same
        // value.
        implBuilder.setProperty(stickyForegroundPipeline.injectionCompletedAt - stickyForegroundPipeline.injectedAt, "Injection Delay");
        implBuilder.setProperty(commandTime - stickyForegroundPipeline.injectedAt, "Start Command Delay");
        implBuilder.setProperty(currentTimeMillis - stickyForegroundPipeline.injectedAt, "Start Foreground Delay");
        AnalyticsEventImpl build = implBuilder.build();

        stickyForegroundPipeline.stickyMetrics.track(build);
        stickyForegroundPipeline.logger.getClass();
    }
}
