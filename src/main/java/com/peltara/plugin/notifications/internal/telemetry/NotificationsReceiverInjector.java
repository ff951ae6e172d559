/*
 * Stores the given listener in a NotificationStateReceiver's
 * mNotificationsSettingStateEventHandler field, replacing any earlier value.
 */
package com.peltara.plugin.notifications.internal.telemetry;

public final class NotificationsReceiverInjector {
    public static void injectHandler(NotificationStateReceiver instance, com.peltara.plugin.notifications.internal.telemetry.NotificationsSettingStateListener handler) {
        instance.mNotificationsSettingStateEventHandler = handler;
    }
}
