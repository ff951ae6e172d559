/*
 * Builds a RatePlanChangeNotifier from fifteen injected providers. The constructor only stores the
 * providers and calls none of them. Each get() call asks every provider for a value again and
 * passes the results, in a fixed order, to a brand-new notifier, so two calls give two separate
 * notifiers built from whatever the providers return at that moment. The class implements
 * inject.Provider, so get() returns Object and callers must cast the result.
 */
package app.handlers;

import app.analytics.events3.ModalEvents;
import app.analytics8.DashboardNameResolver;
import app.events3.EventSource;
import app.intents.PendingIntentFactoryProvider;
import app.lifecycle2.AppForegroundObserver;
import app.navigation2.ActivityTracker;
import app.navigation2.Navigator;
import app.navigation3.RouteIntents;
import app.notification3.PendingIntentFactory;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationController;
import app.schedulers.IoSchedulerProvider;
import app.threading.MainSchedulerProvider;
import android.app.Application;
import com.att.mobilesecurity.evsaza.rateplanchange.RatePlanChangeDetails;
import com.peltara.plugin.notifications.internal.NotificationChannelsProvider;
import rx.Observable;
import rx.Scheduler;
import util.provider.Provider;

/**
 * Provides {@link RatePlanChangeNotifier}
 */
public final class RatePlanChangeProvider implements inject.Provider {

    /**
     * Each field's type, not its name, says what it supplies. For example, timeSource supplies
     * RouteIntents and alertFactory supplies IdProToPelnoLioStore.
     */
    public final Provider<AppForegroundObserver> sessionProvider;
    public final Provider<Application> application;
    public final Provider<Observable<RatePlanChangeDetails>> rateplanChanges;
    public final Provider<NotificationController> dataStore;
    public final Provider<RouteIntents> timeSource;
    public final Provider<PendingIntentFactory> configRepository;
    public final Provider<ActivityTracker> eventSender;
    public final Provider<IdProToPelnoLioStore> alertFactory;
    public final Provider<Navigator> eventTracker;
    public final Provider<ModalEvents> settingsStore;
    public final Provider<DashboardNameResolver> accountProvider;
    public final Provider<EventSource> subscriptionProvider;
    public final Provider<NotificationChannel2> notificationChannel;
    /**
     * Both scheduler fields share the type Provider<Scheduler>, so once stored they can't be told
     * apart by type; only the constructor's IoSchedulerProvider and MainSchedulerProvider
     * parameter types separate them, and each assignment below must pair a field with its matching
     * parameter.
     */
    public final Provider<Scheduler> ioScheduler;
    public final Provider<Scheduler> mainScheduler;

    /**
     * Four parameters are declared as concrete provider classes rather than Provider<...>, and
     * each is stored in a Provider-typed field, so each class must be assignable to its field's
     * type. No argument is checked: a null provider is stored as is and fails only when get()
     * dereferences it.
     */
    public RatePlanChangeProvider(Provider<AppForegroundObserver> sessionProvider,
                                  Provider<Application> application,
                                  Provider<Observable<RatePlanChangeDetails>> rateplanChanges,
                                  Provider<NotificationController> dataStore,
                                  Provider<RouteIntents> timeSource,
                                  PendingIntentFactoryProvider configRepository,
                                  Provider<ActivityTracker> eventSender,
                                  Provider<IdProToPelnoLioStore> alertFactory,
                                  Provider<Navigator> eventTracker,
                                  Provider<ModalEvents> settingsStore,
                                  Provider<DashboardNameResolver> accountProvider,
                                  Provider<EventSource> subscriptionProvider,
                                  NotificationChannelsProvider notificationChannel,
                                  IoSchedulerProvider  ioScheduler,
                                  MainSchedulerProvider mainScheduler) {
        this.sessionProvider = sessionProvider;
        this.application = application;
        this.rateplanChanges = rateplanChanges;
        this.dataStore = dataStore;
        this.timeSource = timeSource;
        this.configRepository = configRepository;
        this.eventSender = eventSender;
        this.alertFactory = alertFactory;
        this.eventTracker = eventTracker;
        this.settingsStore = settingsStore;
        this.accountProvider = accountProvider;
        this.subscriptionProvider = subscriptionProvider;
        this.notificationChannel = notificationChannel;
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
    }

    /**
     * Java evaluates the arguments left to right, so the providers are queried in the listed
     * order, and an exception from one stops the build before any later provider is called.
     */
    @Override
    public Object get() {
        // Arguments are passed by position. Swapping two of the same type, such as the io and main
        // Scheduler schedulers, still compiles but silently swaps their roles.
        return new RatePlanChangeNotifier(
                sessionProvider.get(),
                application.get(),
                rateplanChanges.get(),
                dataStore.get(),
                timeSource.get(),
                configRepository.get(),
                eventSender.get(),
                alertFactory.get(),
                eventTracker.get(),
                settingsStore.get(),
                accountProvider.get(),
                subscriptionProvider.get(),
                notificationChannel.get(),
                ioScheduler.get(),
                mainScheduler.get()
        );
    }
}
