/*
 * Delegates to one SequentialSubscription: add hands a non-null subscription to its replace
 * method, and the state query and unsubscribe forward to it.
 */
package app.subscription2;

import app.subscriptions.SequentialSubscription;
import reactive.observers.Subscription;

public final class SubscriptionList implements Subscription {

    public final SequentialSubscription subscriptions = new SequentialSubscription();

    public void add(Subscription subscription) {
        // Null is rejected before reaching the holder.
        if (subscription == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        subscriptions.replace(subscription);
    }

    @Override
    public boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }
}
