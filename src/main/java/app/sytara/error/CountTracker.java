/*
 * Resettable counter with a timeout, state flags and an observable rx count.
 */
package app.sytara.error;

import rx.Observable;

public interface CountTracker {
    void reset();

    int getCount();

    boolean isEnabled();

    void setTimeout(long delay);

    boolean isActive();

    Observable<Integer> observeCount();
}
