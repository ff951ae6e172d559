package sms.spamfilter;

import scheduler.api.TaskExecutor;

/**
 * Task executor whose scheduling can be switched on or off.
 */
public interface SpamTextSchedulerListener extends TaskExecutor {
    void setScheduleEnabled(boolean enabled);
}
