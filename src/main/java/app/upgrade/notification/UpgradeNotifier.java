/*
 * Callback whose execute starts from updateChecker.observeEnabled() and chains three further
 * steps, two of which receive this notifier and so can reach its collaborators. The constructor
 * only stores those collaborators; no work starts until execute is called.
 */
package app.upgrade.notification;

import app.alvovik.StatusMapper;
import app.callbacks5.CallbackDispatcher;
import app.factory.SwitchCallback;
import app.forcedupdate2.UpdateStatusSource;
import app.init2.Callback;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.notify.model.NotificationModel;
import app.security.event.AppEvent;
import app.status2.StatusFlowHolder;
import app.subscription2.CompositeSubscription;
import app.subscription2.Subscriptions;

import com.peltara.shaded.slf4j.Logger;

import di.provider.EventPipeline;

import rx.Observable;
import rx.Scheduler;

public final class UpgradeNotifier implements Callback {

    public final Logger logger = LoggerFactory.getLogger(UpgradeNotifier.class.getName());

    public final Observable<AppEvent> commandBus;

    public final NotificationIntents notificationIntents;

    public final UpdateStatusSource updateChecker;

    public final StatusFlowHolder preferencesManager;

    public final Scheduler ioScheduler;

    public final Scheduler mainScheduler;

    public final EventPipeline eventPipeline;

    public final NotificationModel.Builder notifications;

    /**
     * Starts as an empty CompositeSubscription obtained from Subscriptions.from().
     */
    public final CompositeSubscription subject = Subscriptions.from();

    /**
     * ioScheduler and mainScheduler share the Scheduler type, so callers must pass them in this
     * order; a swap still compiles.
     */
    public UpgradeNotifier(Observable<AppEvent> commandBus, NotificationIntents notificationIntents, UpdateStatusSource updateChecker,
                    StatusFlowHolder preferencesManager, Scheduler ioScheduler, Scheduler mainScheduler, EventPipeline eventPipeline,
                    NotificationModel.Builder notifications) {
        this.commandBus = commandBus;
        this.notificationIntents = notificationIntents;
        this.updateChecker = updateChecker;
        this.preferencesManager = preferencesManager;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.eventPipeline = eventPipeline;
        this.notifications = notifications;
    }

    @Override // app.init2.Callback
    public final void execute() {
        // this is handed to CallbackDispatcher and SwitchCallback, so both steps work on this
        // notifier's fields, while StatusMapper receives no reference to it.
        updateChecker.observeEnabled().W(new CallbackDispatcher(this, 20)).x(new StatusMapper(21)).T(new SwitchCallback(this, 24));
    }
}
