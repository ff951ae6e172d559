/*
 * Exposes one enabled or disabled state through isEnabled.
 */
package com.peltara.plugin.notifications.internal.telemetry;

public interface StateCheck {
    boolean isEnabled();
}
