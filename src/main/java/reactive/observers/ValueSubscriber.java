/*
 * Base for one-value subscribers: subclasses supply onNext and onError, and cancellation goes
 * through the owned SubscriptionList.
 */
package reactive.observers;

import app.subscription2.SubscriptionList;

public abstract class ValueSubscriber<T> implements Subscription {

    public final SubscriptionList subscriptions = new SubscriptionList();

    public abstract void onError(Throwable throwable);

    public abstract void onNext(T t);

    @Override
    public final boolean isUnsubscribed() {
        return subscriptions.c;
    }

    @Override
    public final void unsubscribe() {
        subscriptions.unsubscribe();
    }
}
