package scream;

import app.bootstrap.ModuleFactory2;

import android.app.Application;

import app.notification3.PendingIntentFactory;
import app.notify.model.NotificationModel;

import di.provider.EventPipeline;

import util.provider.Provider;

/**
 * Creates a new ScreamNotificationAction on each get(). Every dependency is fetched from its
 * provider at call time, not at construction.
 */
public final class ScreamNotificationActionFactory implements javax.inject.Provider {
    public final ScreamModule module;
    public final Provider<Application> applicationProvider;
    public final Provider<NotificationModel.Builder> notificationBuilderFactoryProvider;
    public final Provider<PendingIntentFactory> pendingIntentFactoryProvider;
    public final Provider<EventPipeline> eventSubjectProvider;

    /**
     * The argument order differs from the field order: the third argument is the
     * PendingIntentFactory source and the fourth is the notification builder source. The
     * parameters are raw Provider types, so a swapped call still compiles.
     */
    public ScreamNotificationActionFactory(ScreamModule module,
                                           Provider applicationProvider,
                                           ModuleFactory2 pendingIntentFactoryProvider,
                                           Provider notificationBuilderFactoryProvider,
                                           Provider eventSubjectProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.pendingIntentFactoryProvider = pendingIntentFactoryProvider;
        this.notificationBuilderFactoryProvider = notificationBuilderFactoryProvider;
        this.eventSubjectProvider = eventSubjectProvider;
    }

    @Override
    public final Object get() {
        Application application = applicationProvider.get();
        PendingIntentFactory pendingIntentFactory = pendingIntentFactoryProvider.get();
        NotificationModel.Builder notificationBuilderFactory = notificationBuilderFactoryProvider.get();
        EventPipeline eventSubject = eventSubjectProvider.get();
        ScreamModule module = this.module;
        // Throws NullPointerException here if module is null, before the action is constructed.
        module.getClass();
        return new ScreamNotificationAction(module, application, notificationBuilderFactory, pendingIntentFactory, eventSubject);
    }
}
