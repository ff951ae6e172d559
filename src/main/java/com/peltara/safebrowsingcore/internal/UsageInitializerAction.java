/*
 * RxJava Action1 that ignores the emitted item and, depending on actionType, may run the usage
 * task of a shared SafeBrowsingUsageInitializer: type 0 when enough time has passed since the
 * stored last execution, any other type when the operating mode has changed.
 */
package com.peltara.safebrowsingcore.internal;

import com.peltara.briletro.messages.safe_browsing.PCPOperatingMode;

public final class UsageInitializerAction implements rx.functions.Action1 {
    public final int actionType;
    public final SafeBrowsingUsageInitializer initializer;

    public UsageInitializerAction(SafeBrowsingUsageInitializer initializer, int actionType) {
        this.actionType = actionType;
        this.initializer = initializer;
    }

    @Override
    public final void call(Object o) {
        switch (this.actionType) {
            case 0: {
                // Runs the usage task when the last run is older than the period minus its flex
                boolean due = System.currentTimeMillis()
                        - this.initializer.preferences.getLong("SafeBrowsingUsageTaskExecutor.SCHEDULED_TASK.LAST_EXECUTION_TIME", 0L)
                        > SafeBrowsingUsageInitializer.USAGE_TASK_PERIOD.longValue() - SafeBrowsingUsageInitializer.USAGE_TASK_FLEX.longValue();
                // With no stored time the default 0 makes the elapsed value the whole current
                // clock reading, so a first check is due unless period minus flex exceeds it.
                if (due) {
                    this.initializer.executeUsageTask();
                }
                return;
            }
            default: {
                PCPOperatingMode mode = this.initializer.operatingModeProvider.getMode();
                if (this.initializer.operatingMode != mode) {
                    SafeBrowsingUsageInitializer.LOGGER.info("{} PCP Operating mode Changed: {} => {}",
                            "[SafeBrowsingUsageInitializer]", this.initializer.operatingMode, mode);
                    // The task runs before operatingMode is updated, so it still sees the old
                    // mode; if it throws, the field keeps the old mode and the next call tries
                    // again.
                    this.initializer.executeUsageTask();
                    this.initializer.operatingMode = mode;
                }
                return;
            }
        }
    }
}
