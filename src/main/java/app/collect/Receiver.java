package app.collect;

/**
 * Receives a {@link Tag}.
 */

public interface Receiver<T> {

    /**
     * Receives one tag per call.
     */
    void receive(Tag<T> payload);
}
