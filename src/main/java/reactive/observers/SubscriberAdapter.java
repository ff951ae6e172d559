/*
 * Bridges a CompletableObserver onto a Subscriber: the subscription joins the subscriber's list,
 * so unsubscribing the subscriber cancels it, and error and completion signals are forwarded
 * directly.
 */
package reactive.observers;

public final class SubscriberAdapter implements CompletableObserver {

    public final Subscriber subscriber;

    public SubscriberAdapter(final Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onSubscribe(final Subscription subscription) {
        subscriber.add(subscription);
    }

    @Override
    public void onError(final Throwable e) {
        subscriber.onError(e);
    }

    @Override
    public void onCompleted() {
        subscriber.onCompleted();
    }
}
