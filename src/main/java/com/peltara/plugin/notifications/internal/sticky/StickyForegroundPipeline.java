/*
 * Keeps NotificationService in the foreground with the highest-numbered available notification.
 * startPipeline subscribes a chain that combines the providers in notificationSet and picks the
 * top model. The chain fills in a launch intent when the model has none, creates the model's
 * channel, builds an Android Notification and hands it to StartForegroundAction. Later emissions
 * from the providers or from enabledObservable run the downstream steps again, so the foreground
 * notification follows changes.
 */
package com.peltara.plugin.notifications.internal.sticky;

import android.content.Intent;

import app.analytics.AnalyticsListener;
import app.device2.PackageHelper;
import app.notification3.PendingIntentFactory;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.notify.model.NotificationDescriptionParcel;
import app.notify.model.NotificationDescriptionValue;
import app.notify.model.NotificationFactory;
import app.notify.model.NotificationModel;
import app.notify.model.NotificationsProvider;
import rx.Scheduler;

import com.peltara.plugin.notifications.internal.ChannelHandler;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.plugin.notifications.internal.WeightComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.internal.util.ScalarSynchronousObservable;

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
     * Base time for all three delays that StartForegroundAction reports; Injection Delay is
     * injectionCompletedAt minus this value.
     */
    public long injectedAt;
    public long injectionCompletedAt;

    public StickyForegroundPipeline(NotificationService service, com.peltara.plugin.notifications.internal.NotificationsHolder notificationsHolder, com.peltara.plugin.notifications.internal.NotificationChannelCreator notificationsController, rx.Scheduler subscribeScheduler, Scheduler observeScheduler, NotificationFactory notificationsSettings, ChannelHandler startAction, PackageHelper packageHelper, AnalyticsListener telemetryBuilder, Observable enabledObservable) {
        // Built from the service itself and stored as channel; withContentIntent uses it to create
        // the launch PendingIntent.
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
     * The merged dispatcher cases of this chain stand in place below: the providers' notifications
     * while enabled, the content intent, the channel created and handed to the start action, the
     * Notification built. startCommandTime is carried into StartForegroundAction, which reports it
     * as the Start Command Delay relative to injectedAt. Each call builds a separate chain.
     */
    public final void startPipeline(long startCommandTime) {
        // startWith(TRUE) makes the chain look up notifications at once instead of waiting for
        // enabledObservable's first value. Subscription upstream of observeOn, including to the
        // providers' lists, starts on subscribeScheduler, while the intent lookup, channel
        // creation, notification building and startForeground run on observeScheduler. The channel
        // is created before the notification is built and posted, because on recent Android
        // versions startForeground rejects a notification whose channel does not exist. Any error
        // ends the chain with only a warning logged, and nothing resubscribes unless startPipeline
        // is called again.
        enabledObservable.startWith(Boolean.TRUE).flatMap(enabled -> notificationsFor((Boolean) enabled)).subscribeOn(subscribeScheduler).observeOn(observeScheduler).flatMap(model -> withContentIntent((NotificationModel) model)).doOnNext(model -> notificationsController.createChannel(((NotificationModel) model).getStyle())).doOnNext(model -> startAction.handleChannel(((NotificationModel) model).getStyle().getChannelId())).map(model -> notificationsSettings.createNotification((NotificationModel) model, ((NotificationModel) model).getContentIntent(), null)).subscribe(new StartForegroundAction(this, startCommandTime), error -> logger.warn("Error while showing foreground notification"));
    }

    /**
     * While enabled, follows every provider's list and emits the weightiest notification (highest
     * getNumber, WeightComparator) each time one of them changes; emits nothing while disabled or
     * while no provider has one.
     */
    private Observable<NotificationModel> notificationsFor(Boolean enabled) {
        // A false value yields an empty stream, so that value alone posts nothing.
        if (!enabled || notificationSet.notifications.isEmpty()) {
            return Observable.empty();
        }
        List<Observable<List<NotificationModel>>> lists = new ArrayList<>();
        // Creates one list stream per provider, in the set's iteration order; because
        // Collections.sort is stable, that order also decides which of two equal-weight models
        // wins.
        for (NotificationsProvider provider : notificationSet.notifications) {
            lists.add(provider.getNotifications());
        }
        // combineLatest waits until every provider has emitted once, then ranks again on each
        // later change; for example, lists [2] and [5, 1] sort to [5, 2, 1], and 5 is emitted.
        return Observable.combineLatest(lists, all -> {
            List<NotificationModel> models = new ArrayList<>();
            for (Object list : all) {
                models.addAll((List<NotificationModel>) list);
            }
            Collections.sort(models, new WeightComparator());
            return models;
        }).filter(models -> !models.isEmpty()).map(models -> models.get(0));
    }

    /**
     * A notification without a content intent gets the app's launch intent as one; when the
     * package has no launcher, the error is logged and the notification goes on as it is.
     */
    private Observable<NotificationModel> withContentIntent(NotificationModel model) {
        // A model that already has an intent is passed on synchronously and unchanged.
        if (model.getContentIntent() != null) {
            return ScalarSynchronousObservable.create(model);
        }
        // fromCallable defers the launcher lookup until subscription, so it runs inside flatMap on
        // observeScheduler.
        return Observable.fromCallable(() -> {
            // A model of another NotificationModel type fails this cast; onErrorResumeNext below
            // catches that as well, logs it and passes the model on unchanged.
            NotificationDescriptionValue value = (NotificationDescriptionValue) model;
            String packageName = service.getPackageName();
            Intent launchIntent = service.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                throw new IllegalStateException("Cannot get launcher for: " + packageName);
            }
            // Copies every field unchanged except the content intent, which becomes an activity
            // PendingIntent with request code 0 and flags from channel.mutableFlags.
            return (NotificationModel) new NotificationDescriptionParcel(value.groupSummary, value.id, value.icon, value.largeIcon,
                    value.title, value.text, value.priority, channel.createActivity(0, channel.mutableFlags(268435456), launchIntent),
                    value.dismissIntent, value.timeout, value.onGoing, value.foregroundServiceBehavior, value.channel, value.actions,
                    value.defaults, value.indeterminateProgress, value.groupId, value.visibility, value.muted);
        }).onErrorResumeNext(error -> {
            logger.error("Error getting default app intent", error);
            return ScalarSynchronousObservable.create(model);
        });
    }
}
