package app.imagerequest;

import async.AsyncResult;

/**
 * Holds the pending result in a volatile field.
 */
public final class VolatileResultHolder implements ActivityResultHandler {

    /**
     * Volatile, so a result written on one thread is seen by readers on other threads without
     * locking.
     */
    public volatile AsyncResult<? extends ImageResult> result;
}
