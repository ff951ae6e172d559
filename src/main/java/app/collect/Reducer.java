package app.collect;

import java.util.Collection;

/**
 * Interface to process a collection of values and return a reduced output.
 */
public interface Reducer<T, P> {

    /**
     * Reduces a collection of values to a single output.
     */
    Object reduce(Collection collection);
}
