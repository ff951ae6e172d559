package sms.spamfilter;

import scheduler.api.TaskExecutor;

/**
 * Task executor whose retry behaviour can be switched on or off.
 */
public interface SpamTextRetryScheduler extends TaskExecutor {

    void setRetryEnabled(boolean enabled);

}
