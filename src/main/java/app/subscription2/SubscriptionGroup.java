package app.subscription2;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Subscriptions held together so that their owner can end them all at once: clear() ends those
 * added so far and keeps the group open for more; unsubscribe() ends them and closes the group.
 */
public final class SubscriptionGroup implements Subscription {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void clear() {
        subscriptions.clear();
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }
}
