package scheduler.store;

/**
 * A store that is set up once before it is used.
 */
public interface BaseStore {
    void initialize();
}
