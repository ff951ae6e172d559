package sms.spamfilter;

import app.config2.ApplicationProvider;

/**
 * Application provider that also exposes the scheduler listener.
 */
public interface SpamTextSchedulerComponent extends ApplicationProvider {
    SpamTextSchedulerListener getScheduleListener();
}
