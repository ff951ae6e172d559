package sms.spamfilter;

import app.config2.ApplicationProvider;

/**
 * Application provider that also exposes the retry scheduler.
 */
public interface SpamTextSettingsProvider extends ApplicationProvider {

    SpamTextRetryScheduler getRetryScheduler();

}
