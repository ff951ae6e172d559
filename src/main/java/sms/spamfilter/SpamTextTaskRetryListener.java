package sms.spamfilter;

import scheduler.api.TaskExecutor;

/**
 * Task executor that is also notified when a retry happens.
 */
public interface SpamTextTaskRetryListener extends TaskExecutor {
    void onRetry();
}
