package scheduler.api;

import app.task2.Task2;
import app.task2.TaskSnapshot;
import scheduler.store.BaseStore;

/**
 * Storage for Task2 entries and their TaskSnapshot states.
 */
public interface JobStore extends BaseStore {

    void insert(Task2 task);

    void deleteById(String id);

    void clear();

    long getLong(String key);

    void replace(Task2 task);

    boolean update(TaskSnapshot snapshot);

    boolean save(Task2 task);

    boolean delete(TaskSnapshot snapshot);

    boolean exists(String s);
}
