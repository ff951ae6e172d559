package com.peltara.plugin.notifications.internal.telemetry

/** The device's notification setting as last kept for telemetry; NULL until one is kept. */
enum class NotificationsSettingState {
    ENABLED,
    DISABLED,
    NULL,
}
