/*
 * Shared subscription that is always unsubscribed; SerialSubscription stores it to mark itself
 * unsubscribed.
 */
package app.subscriptions;

import reactive.observers.Subscription;

public enum EmptySubscription implements Subscription {
    INSTANCE;

    @Override
    public boolean isUnsubscribed() {
        return true;
    }

    @Override
    public void unsubscribe() {
        /* no-op */
    }

}
