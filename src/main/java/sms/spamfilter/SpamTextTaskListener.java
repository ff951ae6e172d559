package sms.spamfilter;

/**
 * Callbacks for the start and the end of a task.
 */
public interface SpamTextTaskListener {
    void onTaskStarted();
    void onTaskFinished();
}
