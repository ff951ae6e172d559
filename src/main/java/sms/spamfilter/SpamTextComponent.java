package sms.spamfilter;

import app.config2.ApplicationProvider;

/**
 * Application provider that also exposes the task retry listener.
 */
public interface SpamTextComponent extends ApplicationProvider {
    SpamTextTaskRetryListener getTaskListener();
}
