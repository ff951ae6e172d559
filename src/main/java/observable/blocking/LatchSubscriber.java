/*
 * Subscriber that ignores emitted items and releases a latch when the stream completes or fails,
 * storing any error in the first slot of a shared array.
 */
package observable.blocking;

import java.util.concurrent.CountDownLatch;
import reactive.observers.Subscriber;

public final class LatchSubscriber extends Subscriber<Object> {
    public final Throwable[] errors;
    public final CountDownLatch latch;

    public LatchSubscriber(Throwable[] errors, CountDownLatch latch) {
        super();
        this.errors = errors;
        this.latch = latch;
    }

    @Override
    public final void onCompleted() {
        this.latch.countDown();
    }

    @Override
    public final void onError(Throwable error) {
        // The caller must supply an array with at least one slot. A later error overwrites an
        // earlier one.
        this.errors[0] = error;
        this.latch.countDown();
    }

    @Override
    public final void onNext(Object obj) {
    }
}
