package reactive.observers;

import rx.exceptions.MissingBackpressureException;

/**
 * Decides what happens when a bounded buffer is full.
 */
public interface BackpressurePolicy {

    /**
     * Called when the buffer overflows.
     *
     * @throws MissingBackpressureException to terminate the stream.
     */
    boolean tryOnOverflow() throws MissingBackpressureException;
}
