/*
 * On error, asks a mapper for a replacement rx.Completable and subscribes to it, so a failure can
 * be swapped for another run. Upstream and replacement subscriptions both go into one
 * SerialSubscription arbiter supplied by the caller. Completion passes straight through; a mapper
 * failure or a null result reaches downstream as a CompositeException with the original error.
 */
package reactive.observers;

import java.util.Arrays;

import app.subscription2.SerialSubscription;
import rx.exceptions.CompositeException;

public final class ErrorMapCompletableObserver implements CompletableObserver {

    public final rx.i_2 mapper;

    public final CompletableObserver downstream;

    public final SerialSubscription arbiter;

    public ErrorMapCompletableObserver(final rx.i_2 mapper, final CompletableObserver downstream, final SerialSubscription arbiter) {
        this.mapper = mapper;
        this.downstream = downstream;
        this.arbiter = arbiter;
    }

    @Override
    public void onSubscribe(final Subscription subscription) {
        // The arbiter, not the downstream, receives the subscription; this class never calls
        // downstream.onSubscribe.
        this.arbiter.set(subscription);
    }

    @Override
    public void onError(Throwable error) {
        final CompletableObserver downstream = this.downstream;

        rx.Completable completable;

        try {
            // The result is cast inside the try, so a non-Completable value throws
            // ClassCastException and is combined with the original error below.
            completable = (rx.Completable) mapper.b.call(error);
        } catch (Throwable ex) {
            downstream.onError(new CompositeException(Arrays.asList(error, ex)));
            return;
        }

        if (completable == null) {
            NullPointerException throwable = new NullPointerException("The completable returned is null");
            downstream.onError(new CompositeException(Arrays.asList(error, throwable)));
            return;
        }

        // The replacement's subscription replaces the upstream one in the arbiter, and its
        // terminal signals go straight to downstream, so a second error is not mapped again.
        completable.h(new CompletableObserver() {

            @Override
            public void onSubscribe(final Subscription subscription) {
                arbiter.set(subscription);
            }

            @Override
            public void onError(final Throwable error) {
                downstream.onError(error);
            }

            @Override
            public void onCompleted() {
                downstream.onCompleted();
            }
        });
    }

    @Override
    public void onCompleted() {
        this.downstream.onCompleted();
    }
}
