package com.peltara.plugin.notifications.internal.sticky;

import app.account2.ActionDispatcher;
import app.analytics.AnalyticsListener;
import app.bootstrap.DispatchingFunc1;
import callbacks.CallbackDispatcher;
import app.device2.PackageHelper;
import app.rx.dispatch.CaseDispatcher;
import app.factory.SwitchCallback;
import filters.FilterDispatcher;
import app.notification3.PendingIntentFactory;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.notify.model.NotificationFactory;
import schedulers.Scheduler;

import com.peltara.plugin.notifications.internal.ChannelHandler;
import com.peltara.shaded.slf4j.Logger;

import rx.Observable;

/**
 * Runs a reactive chain whose emitted Notification goes to StartForegroundAction, which puts
 * NotificationService in the foreground.
 */
public final class StickyForegroundPipeline {
    public final AnalyticsListener stickyMetrics;
    public final Observable<Boolean> enabledObservable;
    public final rx.Scheduler subscribeScheduler;
    public final rx.Scheduler observeScheduler;
    public final com.peltara.plugin.notifications.internal.NotificationsHolder notificationSet;
    public final com.peltara.plugin.notifications.internal.NotificationChannelCreator notificationsController;
    public final NotificationFactory notificationsSettings;
    public final ChannelHandler startAction;
    public final NotificationService service;
    public final PendingIntentFactory channel;
    public final PackageHelper packageHelper;
    public final Logger logger = LoggerFactory.getLogger(StickyForegroundPipeline.class.getName());
    /**
     * Baselines for the delays StartForegroundAction reports. Both stay 0 until assigned, and
     * until then Injection Delay reads 0 while the other two delays equal the raw timestamps.
     */
    public long injectedAt;
    public long injectionCompletedAt;

    public StickyForegroundPipeline(NotificationService service, com.peltara.plugin.notifications.internal.NotificationsHolder notificationsHolder, com.peltara.plugin.notifications.internal.NotificationChannelCreator notificationsController, rx.Scheduler subscribeScheduler, Scheduler observeScheduler, NotificationFactory notificationsSettings, ChannelHandler startAction, PackageHelper packageHelper, AnalyticsListener telemetryBuilder, Observable enabledObservable) {
        // The PendingIntentFactory is made from the service itself rather than injected.
        PendingIntentFactory pendingIntentFactory = new PendingIntentFactory(service);

        this.notificationSet = notificationsHolder;
        this.notificationsController = notificationsController;
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
        this.notificationsSettings = notificationsSettings;
        this.startAction = startAction;
        this.service = service;
        this.channel = pendingIntentFactory;
        this.packageHelper = packageHelper;
        this.stickyMetrics = telemetryBuilder;
        this.enabledObservable = enabledObservable;
    }

    /**
     * startCommandTime is carried into StartForegroundAction, which reports it as the Start
     * Command Delay relative to injectedAt. Each call builds a separate chain.
     */
    public final void startPipeline(long startCommandTime) {
        enabledObservable.startWith(Boolean.TRUE).flatMap(new CallbackDispatcher(this, 16)).subscribeOn(subscribeScheduler).observeOn(observeScheduler).flatMap(new CaseDispatcher(this, 15)).doOnNext(new SwitchCallback(this, 14)).doOnNext(new FilterDispatcher(this, 9)).map(new DispatchingFunc1(this, 20)).subscribe(new StartForegroundAction(this, startCommandTime), new ActionDispatcher(this, 12));
    }
}
