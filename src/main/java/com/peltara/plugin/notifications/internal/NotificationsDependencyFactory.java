/*
 * Returns the object from one injected provider, cast by providerId: 0 expects a
 * SystemNotificationChecker and any other id a StickyServiceController.
 */
package com.peltara.plugin.notifications.internal;

import com.peltara.plugin.notifications.internal.telemetry.SystemNotificationChecker;

import javax.inject.Provider;

public final class NotificationsDependencyFactory implements app.info.Provider {
    public final int providerId;
    public final NotificationsModule module;
    public final Provider provider;

    public NotificationsDependencyFactory(NotificationsModule module, Provider provider, int providerId) {
        this.providerId = providerId;
        this.module = module;
        this.provider = provider;
    }

    @Override
    public Object get() {
        switch (providerId) {
            case 0: {
                final SystemNotificationChecker checker = (SystemNotificationChecker) provider.get();
                // A null from the provider fails here with a NullPointerException instead of
                // reaching callers; a result of another type fails the cast above with a
                // ClassCastException.
                if (checker == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return checker;
            }
            default: {
                // Any id other than 0 lands here, for example 1.
                final StickyServiceController controller = (StickyServiceController) provider.get();
                if (controller == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                }
                return controller;
            }
        }
    }
}
