/*
 * Supplies a new empty NotificationBuilder.NotificationBuilderScope on every get call, through one
 * shared static factory instance.
 */
package com.peltara.plugin.notifications.internal;

import app.info.Provider;

public final class NotificationBuilderScopeFactory implements Provider {
    public static final NotificationBuilderScopeFactory instance = new NotificationBuilderScopeFactory();

    @Override
    public NotificationBuilder.NotificationBuilderScope get() {
        return new NotificationBuilder.NotificationBuilderScope();
    }
}
