package sms.spamfilter;

import app.task2.TaskSnapshot;

/**
 * Factory contract yielding a task snapshot, given a first-run flag.
 */
public interface SpamTextTaskProviderFactory {
    TaskSnapshot createTask(boolean firstRun);
}
