/*
 * Produces one of two notification channel descriptions, chosen by the providerId given at
 * construction: 0 yields the general channel and any other value the sticky one. Both channel ids
 * are the BuildInfo2 applicationId plus a fixed suffix, and names and descriptions come from the
 * Application's string resources. The Application and config are fetched from their providers on
 * each request, so each call builds a new description.
 */
package com.peltara.plugin.notifications.internal;

import android.app.Application;
import android.app.NotificationManager;

import com.att.mobilesecurity.R;

import app.config2.BuildInfo2;
import app.notify.model.NotificationChannel2;
import app.notify.model.NotificationChannelValue;
import app.notify.model.NotificationType;
import javax.inject.Provider;

public final class NotificationChannelsProvider implements app.info.Provider {
    public final int providerId;
    public final NotificationsModule module;
    public final Provider applicationProvider;
    public final Provider configProvider;

    public NotificationChannelsProvider(NotificationsModule module, Provider applicationProvider, Provider configProvider, int providerId) {
        this.providerId = providerId;
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
    }

    public static NotificationType createGeneralChannel(final NotificationsModule module, final Application application, final BuildInfo2 info) {
        final NotificationChannelValue.Builder builder = NotificationChannel2.builder();
        // For an applicationId of a.b the id is a.b.GENERAL_CHANNEL_ID; importance and badge are
        // left to the builder's defaults.
        builder.setChannelId(info.applicationId + ".GENERAL_CHANNEL_ID");
        builder.setName(application.getString(R.string.notification_channel_general_name));
        builder.setDescription(application.getString(R.string.notification_channel_general_description));
        return builder.build();
    }

    public static NotificationType createStickyChannel(final NotificationsModule module, final Application application, final BuildInfo2 info) {
        final NotificationChannelValue.Builder builder = NotificationChannel2.builder();
        builder.setChannelId(info.applicationId + ".STICKY_CHANNEL_ID");
        builder.setName(application.getString(R.string.notification_channel_sticky_name));
        builder.setDescription(application.getString(R.string.notification_channel_sticky_description));
        builder.showBadge = false;
        builder.setBits |= 2;
        // Low importance lets the platform show the notification without sound.
        builder.setImportance(NotificationManager.IMPORTANCE_LOW);
        return builder.build();
    }

    public NotificationChannel2 getChannel() {
        // Any id other than 0, such as 1 or -1, takes the sticky branch.
        switch (providerId) {
            case 0:
                return NotificationChannelsProvider.createGeneralChannel(module, (Application) applicationProvider.get(), (BuildInfo2) configProvider.get());
            default:
                return NotificationChannelsProvider.createStickyChannel(module, (Application) applicationProvider.get(), (BuildInfo2) configProvider.get());
        }
    }

    @Override
    public Object get() {
        // Both branches delegate to getChannel, which reads providerId again.
        switch (providerId) {
            case 0:
                return getChannel();
            default:
                return getChannel();
        }
    }
}
