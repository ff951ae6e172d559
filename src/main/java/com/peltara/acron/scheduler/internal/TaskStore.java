/*
 * Declares storage for scheduled tasks. Tasks are found, removed and marked running by tag,
 * deleted by numeric id, and all statuses are returned together as one raw HashMap. clearAll and
 * close act on the whole store.
 */
package com.peltara.acron.scheduler.internal;

import java.util.HashMap;

import scheduling.Dumpable;
import app.task2.Task2;

public interface TaskStore extends Dumpable {

    void deleteTask(long taskId);

    void clearAll();

    void close();

    void removeTask(String taskTag);

    boolean containsTask(Task2 task);

    void markTaskRunning(final String taskTag);

    /**
     *
     * @param taskTag identifier of task in task store
     */
    TaskStatus findTask(String taskTag);

    HashMap getAllStatuses();
}
