/*
 * Maps each SchedulerType ordinal to a case number: 1 for ANDROID_SCHEDULER, 2 for
 * LOOKOUT_SCHEDULER, and 0 for any other constant. Each assignment catches NoSuchFieldError, so if
 * a constant is missing at run time its slot stays 0 instead of class setup failing.
 */
package com.peltara.acron.scheduler.internal;

import scheduler.api.AcronInitializer.AcronOptions.SchedulerType;

/**
 * A switchmap for enum Scheduler Type
 */
public final class SchedulerTypeSwitchMap {
    public static final int[] $MAP = new int[SchedulerType.values().length];
    static {
        try {
            $MAP[SchedulerType.ANDROID_SCHEDULER.ordinal()] = 1;
        } catch (java.lang.NoSuchFieldError ignored) {}
        try {
            $MAP[SchedulerType.LOOKOUT_SCHEDULER.ordinal()] = 2;
        } catch (java.lang.NoSuchFieldError ignored) {}
    }
}
