/*
 * Registers a broadcast receiver for the platform's notification channel block state action and
 * ties its unregistration object to an Rx emitter.
 */
package com.peltara.plugin.notifications.internal;

import android.app.Application;
import android.content.IntentFilter;

import com.att.mobilesecurity.ui.permissions.location.ReceiverUnregisterSubscription;

import device.BroadcastRegistrar;
import app.notify.model.NotificationChannel2;

public final class NotificationsModule {

    /**
     * Registers a receiver for notification channel block state changes.
     */
    public static void registerChannelBlockStateReceiver(final NotificationsModule module, final NotificationChannel2 channel,
                                                         final Application application, final rx.Emitter subscriber) {
        // The receiver is built from the module, the channel and the emitter.
        final NotificationsModule$1 receiver = new NotificationsModule$1(module, channel, subscriber);
        final IntentFilter filter = new IntentFilter("android.app.action.NOTIFICATION_CHANNEL_BLOCK_STATE_CHANGED");
        BroadcastRegistrar.getInstance().registerReceiver(application, receiver, filter);
        // The emitter is given a ReceiverUnregisterSubscription for the same application and
        // receiver instance that was just registered.
        subscriber.b(new ReceiverUnregisterSubscription(application, receiver, 1));
    }
}
