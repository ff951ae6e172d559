/*
 * Static helpers that fill a SchedulerService's three fields by direct assignment:
 * mScheduledComponentSet gets a TokenSource, mSchedulerServiceWrapper an AlarmScheduler and
 * mSchedulerTimeUtils a NextRunCalculator. Each argument is stored unchecked, and the three
 * methods can be called in any order.
 */
package com.peltara.scheduler;

import app.scheduler.AlarmScheduler;
import app.scheduler.NextRunCalculator;

import components.TokenSource;

public final class SchedulerServiceMembersInjector {
    public static void injectScheduledComponentSet(SchedulerService schedulerService, TokenSource tokenSource) {
        schedulerService.mScheduledComponentSet = tokenSource;
    }

    public static void injectSchedulerServiceWrapper(SchedulerService schedulerService, AlarmScheduler alarmScheduler) {
        schedulerService.mSchedulerServiceWrapper = alarmScheduler;
    }

    public static void injectSchedulerTimeUtils(SchedulerService schedulerService, NextRunCalculator nextRunCalculator) {
        schedulerService.mSchedulerTimeUtils = nextRunCalculator;
    }
}
