/*
 * Supplies a fresh, empty NotificationChannelCreator.ChannelCreatorScope on each get call, through
 * one shared static instance of the factory.
 */
package com.peltara.plugin.notifications.internal;

import app.info.Provider;

public final class ChannelCreatorScopeFactory implements Provider {
    public static final ChannelCreatorScopeFactory instance = new ChannelCreatorScopeFactory();

    @Override
    public NotificationChannelCreator.ChannelCreatorScope get() {
        return new NotificationChannelCreator.ChannelCreatorScope();
    }
}
