package sms.spamfilter;

import app.task2.TaskSnapshot;

/**
 * Builds a task snapshot, told whether this is the first run.
 */
public interface SpamTextTaskProvider {

    TaskSnapshot createTask(boolean firstRun);

}
