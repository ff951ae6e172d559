/*
 * Registers a platform notification channel described by a NotificationChannel2 with the
 * NotificationManager, returning early before Android O. The channel's id, name and importance go
 * into the platform constructor; description and badge flag are set afterwards, and only then is
 * the channel handed to the manager.
 */
package com.peltara.plugin.notifications.internal;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.os.Build;

import app.device2.SdkVersion;
import app.notify.model.NotificationChannel2;

public final class NotificationChannelCreator {

    public static final class ChannelCreatorScope {}

    public final NotificationManager notificationManager;
    public final SdkVersion          versionChecker;
    public final ChannelCreatorScope channelCreatorScope;

    public NotificationChannelCreator(
            final NotificationManager notificationManager,
            final SdkVersion          versionChecker,
            final ChannelCreatorScope channelCreatorScope) {
        this.notificationManager = notificationManager;
        this.versionChecker      = versionChecker;
        this.channelCreatorScope = channelCreatorScope;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createChannel(final NotificationChannel2 channel) {
        // Notification channels exist only from API 26 on.
        if (!SdkVersion.isSdkAtLeast(Build.VERSION_CODES.O)) {
            return;
        }

        final String channelId               = channel.getChannelId();
        final String name                    = channel.getName();
        final int    importance              = channel.getImportance();
        final android.app.NotificationChannel platformChannel =
                new android.app.NotificationChannel(channelId, name, importance);

        // Description and badge setting must be applied before the manager call below; changes
        // made to the object afterwards are not registered with the platform.
        platformChannel.setDescription(channel.getDescription());
        platformChannel.setShowBadge(channel.isShowBadge());

        // The platform accepts a repeated call for an id that already exists, so
        // NotificationPresenter can call createChannel before every post without creating
        // duplicates.
        notificationManager.createNotificationChannel(platformChannel);
    }
}
