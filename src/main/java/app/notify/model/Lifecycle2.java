package app.notify.model;

/**
 * Anything that can start and stop running
 */
public interface Lifecycle2 {

    /**
     * Starts processing data
     * <p>
     * Any listeners/sub-components should begin to process (listen/act) when this is invoked.
     */
    void start();

    /**
     * Stops processing data
     * <p>
     * Any listeners/sub-components should stop processing data when this is invoked.
     */
    void stop();
}
