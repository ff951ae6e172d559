package app.reactive;

import rx.Subscriber;
import rx.subjects.BehaviorSubject;
import rx.subjects.Subject;

/**
 * A subject that keeps the last value it was given and hands it to each new subscriber before the
 * values that follow. create(value, true) starts out holding value; create(value, false) starts
 * out empty, so subscribers see only what is published after they subscribe.
 */
public final class ValueSubject<T> extends Subject<T, T> {
    private final BehaviorSubject<T> state;

    private ValueSubject(BehaviorSubject<T> state) {
        super(subscriber -> state.unsafeSubscribe(subscriber));
        this.state = state;
    }

    public static <T> ValueSubject<T> create(T value, boolean hasValue) {
        return new ValueSubject<>(hasValue ? BehaviorSubject.create(value) : BehaviorSubject.<T>create());
    }

    public boolean hasValue() {
        return state.hasValue();
    }

    public T getValue() {
        return state.getValue();
    }

    @Override
    public boolean hasObservers() {
        return state.hasObservers();
    }

    @Override
    public void onNext(T value) {
        state.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        state.onError(error);
    }

    @Override
    public void onCompleted() {
        state.onCompleted();
    }
}
