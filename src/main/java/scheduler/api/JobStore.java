package scheduler.api;

import app.task2.Task2;
import app.task2.TaskSnapshot;
import scheduler.store.BaseStore;

/**
 * Storage for Task2 entries and their TaskSnapshot states: the scheduler that tasks are scheduled,
 * looked up and cancelled through.
 */
public interface JobStore extends BaseStore {

    void schedule(Task2 task);

    void deleteById(String id);

    void clear();

    long getLong(String key);

    void replace(Task2 task);

    boolean update(TaskSnapshot snapshot);

    boolean isScheduled(Task2 task);

    boolean delete(TaskSnapshot snapshot);

    boolean cancel(String s);
}
