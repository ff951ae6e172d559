package sms.spamfilter;

import app.task2.TaskSnapshot;

/**
 * Source of task snapshots for the message filter task.
 */
public interface SpamTextTaskFactory {

    TaskSnapshot createFilterTask();

}
