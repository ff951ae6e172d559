package sms.spamfilter;

/**
 * Anything that can be started with a single no-argument call.
 */
public interface SpamTextStartable {
    void start();
}
