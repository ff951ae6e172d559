package reactive.observers;

/**
 * Each value is cast to rx.Single and handed the downstream; a value of any other type throws
 * ClassCastException.
 */
public final class ValueMapSubscriber extends ValueSubscriber {

    public final ValueSubscriber downstream;

    public ValueMapSubscriber(final ValueSubscriber downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onNext(Object t) {
        ((rx.Single) t).n(downstream);
    }

    @Override
    public void onError(Throwable throwable) {
        downstream.onError(throwable);
    }
}
