/*
 * Declares the storage contract for task statuses and the task infos they refer to, and extends
 * DelayStore. Lookups report a missing or failed read with the checked LookupException, and
 * inserts report failure with SaveException; both are nested here so implementations and callers
 * share them.
 */
package com.peltara.acron.scheduler.internal;

import com.peltara.acron.task.JobRequest;
import com.peltara.scheduling.api.delay.DelayStore;

import java.util.List;
import java.util.Map;

interface TaskStatusStore extends DelayStore {
    void clear();

    /**
     * Statuses are found by tag string, while getStatus and deleteStatus take the numeric row id.
     */
    TaskStatus findStatus(String tag, boolean createIfNotExists) throws LookupException;

    TaskStatus getStatus(long id) throws LookupException;

    List<TaskStatus> getAllStatuses();

    int count();

    void deleteStatus(long id);

    long insertTask(JobRequest jobRequest) throws SaveException;

    /**
     * Keyed by String, which is the key the scheduler uses when it looks tasks up in this map.
     */
    Map<String, JobRequest> getTaskInfos();

    JobRequest getTaskInfo(long taskId) throws LookupException;

    void setExecuting(String tag, boolean executing);

    void updateStatus(TaskStatus status);

    class LookupException extends Exception {
        public LookupException(String message) {
            super(message);
        }

        public LookupException(String message, Throwable throwable) {
            super(message, throwable);
        }
    }

    class SaveException extends Exception {
        public SaveException(String message) {
            super(message);
        }

        public SaveException(String message, Throwable throwable) {
            super(message, throwable);
        }
    }
}
