/*
 * Lets a predicate decide what an error becomes: true turns it into completion, false passes it on
 * unchanged. Subscription and completion are forwarded as they arrive.
 */
package reactive.observers;

import java.util.Arrays;

import app.di8.CommonHelper;
import rx.exceptions.CompositeException;

public final class ErrorPredicateObserver implements CompletableObserver {

    public final rx.h_2 predicate;

    public final CompletableObserver downstream;

    public ErrorPredicateObserver(
            final rx.h_2 predicate,
            final CompletableObserver observer) {
        this.predicate = predicate;
        this.downstream = observer;
    }

    @Override
    public void onSubscribe(final Subscription destination) {
        this.downstream.onSubscribe(destination);
    }

    @Override
    public void onError(final Throwable error) {
        boolean shouldContinue;
        Throwable e = error;

        try {
            // Unboxing a null predicate result throws NullPointerException, which is caught below
            // like any other predicate failure.
            shouldContinue = (Boolean) predicate.b.call(error);
        } catch (final Throwable ex) {
            // After CommonHelper.throwIfFatal, a predicate failure counts as false and forwards
            // both errors as a CompositeException instead of completing.
            CommonHelper.throwIfFatal(ex);
            shouldContinue = false;
            e = new CompositeException(Arrays.asList(error, ex));
        }

        final CompletableObserver downstream = this.downstream;

        if (shouldContinue) {
            downstream.onCompleted();
        } else {
            downstream.onError(e);
        }
    }

    @Override
    public void onCompleted() {
        this.downstream.onCompleted();
    }
}
