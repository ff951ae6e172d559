/*
 * Creates a new NotificationChannelCreator on each get call, pulling a NotificationManager and an
 * SdkVersion from their providers and the empty scope from ChannelCreatorScopeFactory's shared
 * instance.
 */
package com.peltara.plugin.notifications.internal;

import android.app.NotificationManager;

import app.device2.SdkVersion;
import javax.inject.Provider;
import sdk.SdkVersionFactory;

public final class NotificationChannelCreatorFactory implements app.info.Provider {
    public final Provider<NotificationManager> notificationManagerProvider;
    public final Provider<SdkVersion> versionCheckerProvider;
    public final Provider<NotificationChannelCreator.ChannelCreatorScope> channelCreatorScopeProvider;

    public NotificationChannelCreatorFactory(Provider<NotificationManager> notificationManagerProvider, SdkVersionFactory versionCheckerProvider) {
        // Only two dependencies come in through the constructor; the scope provider is always this
        // singleton.
        final ChannelCreatorScopeFactory channelCreatorScopeProvider = ChannelCreatorScopeFactory.instance;
        this.notificationManagerProvider = notificationManagerProvider;
        this.versionCheckerProvider = versionCheckerProvider;
        this.channelCreatorScopeProvider = channelCreatorScopeProvider;
    }

    @Override
    public NotificationChannelCreator get() {
        // Each provider's get runs anew on every call, so whether the manager is shared depends on
        // that provider.
        return new NotificationChannelCreator(notificationManagerProvider.get(), versionCheckerProvider.get(), channelCreatorScopeProvider.get());
    }
}
