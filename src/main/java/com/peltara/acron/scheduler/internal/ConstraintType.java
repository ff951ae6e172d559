/*
 * Device conditions a scheduled task can wait on; SchedulerBackend reports the state of each one
 * keyed by these values.
 */
package com.peltara.acron.scheduler.internal;

enum ConstraintType {
    TIMING,
    CHARGING,
    BATTERY_STATUS,
    DEVICE_IDLE,
    NETWORK_TYPE
}
