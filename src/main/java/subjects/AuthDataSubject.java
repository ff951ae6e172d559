package subjects;

import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * A subject that hands each value published on it to the subscribers it has at that time; a new
 * subscriber sees only what is published after it subscribes.
 */
public final class AuthDataSubject<T> extends Subject<T, T> {
    private final PublishSubject<T> events;

    private AuthDataSubject(PublishSubject<T> events) {
        super(subscriber -> events.unsafeSubscribe(subscriber));
        this.events = events;
    }

    public static <T> AuthDataSubject<T> create() {
        return new AuthDataSubject<>(PublishSubject.<T>create());
    }

    @Override
    public boolean hasObservers() {
        return events.hasObservers();
    }

    @Override
    public void onNext(T value) {
        events.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        events.onError(error);
    }

    @Override
    public void onCompleted() {
        events.onCompleted();
    }
}
