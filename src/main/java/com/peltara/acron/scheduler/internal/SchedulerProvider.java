/*
 * Dagger factory kept as one shared instance; each get call builds a new SchedulerHelper instead
 * of returning a cached one.
 */
package com.peltara.acron.scheduler.internal;

import dagger.internal.Factory;

public final class SchedulerProvider implements Factory<SchedulerHelper> {
    private static final SchedulerProvider instance = new SchedulerProvider();

    public static SchedulerProvider getInstance() {
        return instance;
    }

    @Override
    public SchedulerHelper get() {
        return new SchedulerHelper();
    }
}
