/*
 * Builds objects for dependency injection from twelve providers held in fixed slots. Both branches
 * of get read all twelve slots into locals, casting each value to the type that branch needs, so a
 * slot's type depends on id. Every call constructs a new object; no instance is kept here.
 */
package servicefactories;

import android.content.Context;

import app.analytics.AnalyticsListener;
import subjects.AuthDataSubject;
import app.config2.BuildInfo2;
import app.device2.WifiInfoProvider;
import features.FeatureGroup;
import app.lifecycle2.AppForegroundObserver;
import app.notification3.PendingIntentFactory;
import network.NetworkEventSource;
import settings2.NetworkSecurityNotificationsRepository;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationController;
import resources.ResourceSource;
import app.scan3.SecurityEventSubscription;
import app.jalrera.ScanEventReporter;
import app.jalrera.ScanResultListener;
import scanpolicy.ScanPolicy;
import app.security.event.ResourceVerifier;
import app.telemetry2.ResourceNameResolver;

import com.peltara.plugin.lmscommons.utils.UriResolver;
import com.peltara.plugin.security.events.EventStore;
import com.peltara.shaded.slf4j.Logger;

import rx.Scheduler;

/**
 * One class serves two bindings chosen by id: 0 builds a GardeRaManager, and any other value
 * builds a ScanEventReporter.
 */
public final class SecurityServiceProvider implements dagger.internal.Factory {
    /**
     * Fixed for each instance; only 0 is tested, so every other value, negative ones included,
     * builds the reporter.
     */
    public final int id;
    // field names follow case 0; the other case reuses the same slots
    public final javax.inject.Provider contextProvider;
    /**
     * Gives the WifiInfoProvider for id 0 and a BuildInfo2 otherwise.
     */
    public final javax.inject.Provider wifiInfoProvider;
    public final javax.inject.Provider networkEventsProvider;
    public final javax.inject.Provider notificationsRepositoryProvider;
    public final javax.inject.Provider notificationChannelProvider;
    /**
     * Gives the FeatureGroup for id 0 but an EventStore in the default branch.
     */
    public final javax.inject.Provider featureGroupProvider;
    public final javax.inject.Provider mainSchedulerProvider;
    public final javax.inject.Provider ioSchedulerProvider;
    public final javax.inject.Provider notificationControllerProvider;
    public final javax.inject.Provider pendingIntentsProvider;
    public final javax.inject.Provider foregroundObserverProvider;
    /**
     * Last slot: a Logger for id 0 and a ScanResultListener otherwise.
     */
    public final javax.inject.Provider loggerProvider;

    /**
     * Arguments bind to slots by position; for id 0 they must supply the types cast in the first
     * branch, and for any other id those of the default branch, or get fails with a
     * ClassCastException.
     */
    public SecurityServiceProvider(javax.inject.Provider contextProvider, javax.inject.Provider wifiInfoProvider, javax.inject.Provider networkEventsProvider, javax.inject.Provider notificationsRepositoryProvider, javax.inject.Provider notificationChannelProvider, javax.inject.Provider featureGroupProvider, javax.inject.Provider mainSchedulerProvider, javax.inject.Provider ioSchedulerProvider, javax.inject.Provider notificationControllerProvider, javax.inject.Provider pendingIntentsProvider, javax.inject.Provider foregroundObserverProvider, javax.inject.Provider loggerProvider, int id) {
        this.id = id;
        this.contextProvider = contextProvider;
        this.wifiInfoProvider = wifiInfoProvider;
        this.networkEventsProvider = networkEventsProvider;
        this.notificationsRepositoryProvider = notificationsRepositoryProvider;
        this.notificationChannelProvider = notificationChannelProvider;
        this.featureGroupProvider = featureGroupProvider;
        this.mainSchedulerProvider = mainSchedulerProvider;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.notificationControllerProvider = notificationControllerProvider;
        this.pendingIntentsProvider = pendingIntentsProvider;
        this.foregroundObserverProvider = foregroundObserverProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        // Nothing is cached, so each call fetches every slot again and builds a fresh object.
        switch (this.id) {
            case 0: {
                // Values are fetched into locals before construction, so the providers are called
                // in slot order, from context through to logger.
                Context context = (Context) this.contextProvider.get();
                WifiInfoProvider wifiInfo = (WifiInfoProvider) this.wifiInfoProvider.get();
                NetworkEventSource networkEvents = (NetworkEventSource) this.networkEventsProvider.get();
                NetworkSecurityNotificationsRepository notificationsRepository = (NetworkSecurityNotificationsRepository) this.notificationsRepositoryProvider.get();
                NotificationChannel2 notificationChannel = (NotificationChannel2) this.notificationChannelProvider.get();
                FeatureGroup featureGroup = (FeatureGroup) this.featureGroupProvider.get();
                Scheduler mainScheduler = (Scheduler) this.mainSchedulerProvider.get();
                Scheduler ioScheduler = (Scheduler) this.ioSchedulerProvider.get();
                NotificationController notificationController = (NotificationController) this.notificationControllerProvider.get();
                PendingIntentFactory pendingIntentFactory = (PendingIntentFactory) this.pendingIntentsProvider.get();
                AppForegroundObserver foregroundObserver = (AppForegroundObserver) this.foregroundObserverProvider.get();
                Logger logger = (Logger) this.loggerProvider.get();
                // GardeRaManager receives all twelve values in the same order they were fetched.
                return new GardeRaManager(context, wifiInfo, networkEvents, notificationsRepository, notificationChannel, featureGroup, mainScheduler, ioScheduler, notificationController, pendingIntentFactory, foregroundObserver, logger);
            }
            default: {
                // The default branch reinterprets every slot; here contextProvider supplies the
                // AuthDataSubject.
                AuthDataSubject authDataSubject = (AuthDataSubject) this.contextProvider.get();
                BuildInfo2 buildInfo = (BuildInfo2) this.wifiInfoProvider.get();
                // In this branch the FeatureGroup comes from networkEventsProvider, one slot
                // earlier than in case 0.
                FeatureGroup featureGroup = (FeatureGroup) this.networkEventsProvider.get();
                AnalyticsListener analyticsListener = (AnalyticsListener) this.notificationsRepositoryProvider.get();
                SecurityEventSubscription eventSubscription = (SecurityEventSubscription) this.notificationChannelProvider.get();
                EventStore store = (EventStore) this.featureGroupProvider.get();
                // The two scheduler slots carry a resource name resolver and a scan policy here,
                // not schedulers.
                ResourceNameResolver resourceNameResolver = (ResourceNameResolver) this.mainSchedulerProvider.get();
                ScanPolicy scanPolicy = (ScanPolicy) this.ioSchedulerProvider.get();
                ResourceVerifier resourceVerifier = (ResourceVerifier) this.notificationControllerProvider.get();
                ResourceSource resourceSource = (ResourceSource) this.pendingIntentsProvider.get();
                UriResolver uriResolver = (UriResolver) this.foregroundObserverProvider.get();
                ScanResultListener scanResultListener = (ScanResultListener) this.loggerProvider.get();
                // The reporter's arguments follow slot order, with the scan result listener taken
                // from the last slot.
                return new ScanEventReporter(authDataSubject, featureGroup, analyticsListener, eventSubscription, store, resourceNameResolver, scanPolicy, resourceVerifier, resourceSource, scanResultListener);
            }
        }
    }
}
