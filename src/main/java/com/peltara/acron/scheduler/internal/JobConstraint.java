package com.peltara.acron.scheduler.internal;

/**
 * Captures different job constraints.
 */
public enum JobConstraint {
    TIMING,
    CHARGING,
    BATTERY_STATUS,
    DEVICE_IDLE,
    NETWORK_TYPE
}
