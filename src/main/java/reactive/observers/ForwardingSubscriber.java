/*
 * Adapts a ValueSubscriber to a CompletableObserver: any value, null included, becomes completion,
 * and errors are forwarded unchanged.
 */
package reactive.observers;

public final class ForwardingSubscriber extends ValueSubscriber<Object> {

    public final CompletableObserver downstream;

    public ForwardingSubscriber(final CompletableObserver downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onNext(Object t) {
        downstream.onCompleted();
    }

    @Override
    public void onError(Throwable throwable) {
        downstream.onError(throwable);
    }
}
