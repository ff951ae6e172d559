package store;

import app.task2.Task2;

/**
 * The tasks handed to the WorkManager scheduler, kept by task id so that a later schedule can be
 * compared with what is already scheduled.
 */
public interface TaskStore {
    void put(Task2 task, String id);

    Task2 get(String id);

    void remove(String id);

    void clear();
}
