/*
 * Turns an RxJava Observable into a plain synchronous value by subscribing and blocking until the
 * source terminates. blockForValue keeps the latest onNext value and any error in atomic
 * references. A one-count latch is released by completion or by error, after which the value is
 * returned or the error is rethrown.
 */
package observable.blocking;

import app.di8.CommonHelper;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;
import reactive.observers.Subscriber;
import runtime.KoinModuleFactory;
import rx.Observable;

public final class BlockingObservable<T> {
    public final Observable<? extends T> source;

    public BlockingObservable(Observable<? extends T> observable) {
        this.source = observable;
    }

    // Subscribes, waits until the source terminates and returns the last emitted value, rethrowing any error.
    public static Object blockForValue(Observable observable) {
        AtomicReference valueRef = new AtomicReference<>();
        AtomicReference errorRef = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        KoinModuleFactory.awaitLatch(latch, observable.subscribe(new Subscriber<Object>() {
            @Override
            public final void onCompleted() {
                // onNext never counts down, so only a terminal event ends the wait.
                latch.countDown();
            }

            @Override
            public final void onError(Throwable error) {
                errorRef.set(error);
                latch.countDown();
            }

            @Override
            public final void onNext(Object value) {
                valueRef.set(value);
            }
        }));
        // With no error, the stored value is returned, which is null if the source completed
        // without emitting.
        if (errorRef.get() == null) {
            return valueRef.get();
        }
        CommonHelper.rethrowUnchecked((Throwable) errorRef.get());
        throw null;
    }

    public final T getValue() {
        // first() limits the source to its first item, so that item is the result. An empty source
        // ends in an error, which blockForValue rethrows.
        return (T) blockForValue(this.source.first());
    }
}
