/*
 * On completion, asks a supplier for a value and hands it to a ValueSubscriber, turning a
 * completion into a single value. The subscription joins the subscriber's list; upstream errors
 * and supplier failures go to onError.
 */
package reactive.observers;

public final class SupplierObserver implements CompletableObserver {

    public final rx.l_2 supplier;

    public final ValueSubscriber subscriber;

    public SupplierObserver(final rx.l_2 supplier, final ValueSubscriber subscriber) {
        this.supplier = supplier;
        this.subscriber = subscriber;
    }

    @Override
    public void onSubscribe(final Subscription subscription) {
        subscriber.subscriptions.a(subscription);
    }

    @Override
    public void onError(final Throwable throwable) {
        subscriber.onError(throwable);
    }

    @Override
    public void onCompleted() {
        final ValueSubscriber subscriber = this.subscriber;

        Object value;

        try {
            value = supplier.b.call();
        } catch (final Throwable ex) {
            subscriber.onError(ex);
            return;
        }

        // A null supply becomes an error, so onNext only ever receives a non-null value.
        if (value == null) {
            subscriber.onError(new NullPointerException("The value supplied is null"));
        } else {
            subscriber.onNext(value);
        }
    }
}
