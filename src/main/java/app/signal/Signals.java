package app.signal;

import rx.subjects.PublishSubject;

/**
 * Creates the subjects that a component publishes its signals on.
 */
public final class Signals {
    private Signals() {
    }

    public static <T> PublishSubject<T> create() {
        return PublishSubject.create();
    }
}
