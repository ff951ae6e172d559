/*
 * Getter and setter pair for one NotificationsSettingState.
 */
package com.peltara.plugin.notifications.internal.telemetry;

public interface TelemetryEventStore {
    NotificationsSettingState getEventHandler();

    void setEventHandler(NotificationsSettingState notificationsSettingState);
}
