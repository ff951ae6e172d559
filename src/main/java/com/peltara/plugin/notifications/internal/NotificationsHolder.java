/*
 * Holds the set of NotificationsProvider instances whose notifications StickyForegroundPipeline
 * combines and ranks.
 */
package com.peltara.plugin.notifications.internal;

import java.util.Set;

import app.notify.model.NotificationsProvider;

public final class NotificationsHolder {
    public final Set<NotificationsProvider> notifications;

    public NotificationsHolder(Set<NotificationsProvider> tokenSource) {
        this.notifications = tokenSource;
    }
}
