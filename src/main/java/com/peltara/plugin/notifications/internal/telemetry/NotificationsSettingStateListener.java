/*
 * Callback that is told whether the notifications setting is enabled.
 */
package com.peltara.plugin.notifications.internal.telemetry;

public interface NotificationsSettingStateListener {
    void onSettingChanged(boolean enabled);
}
