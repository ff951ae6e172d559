package app.action.signal;

public final class DefaultLoader implements Loader {
    /**
     * Every construction calls rx.subjects.PublishSubject.create() and discards the result.
     */
    public DefaultLoader() {
        rx.subjects.PublishSubject.create();
    }
}
