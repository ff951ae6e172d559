package app.persistentqueue;

/**
 * A single boolean check; PersistentQueueComponent supplies one for the request store.
 */
public interface QueueCondition {
    boolean isMet();
}
