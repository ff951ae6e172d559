/*
 * Creates a new NotificationBuilder on every get call, taking the Application from the injected
 * provider and the empty scope from NotificationBuilderScopeFactory's shared instance.
 */
package com.peltara.plugin.notifications.internal;

import android.app.Application;

import javax.inject.Provider;

public final class NotificationBuilderFactory implements app.info.Provider {
    public final Provider<Application> applicationProvider;
    public final Provider<NotificationBuilder.NotificationBuilderScope> holderProvider;

    public NotificationBuilderFactory(Provider<Application> applicationProvider) {
        // The scope provider is fixed here rather than passed in.
        final NotificationBuilderScopeFactory holderProvider = NotificationBuilderScopeFactory.instance;
        this.applicationProvider = applicationProvider;
        this.holderProvider = holderProvider;
    }

    @Override
    public NotificationBuilder get() {
        return new NotificationBuilder(applicationProvider.get(), holderProvider.get());
    }
}
