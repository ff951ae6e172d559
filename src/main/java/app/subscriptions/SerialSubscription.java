/*
 * Holds one current subscription that can be swapped atomically; EmptySubscription.INSTANCE in the
 * reference marks the whole holder as unsubscribed.
 */
package app.subscriptions;

import java.util.concurrent.atomic.AtomicReference;

import reactive.observers.Subscription;

public final class SerialSubscription
        extends AtomicReference<Subscription>
        implements Subscription {

    /**
     * Retries compareAndSet until the swap succeeds. Once the holder is unsubscribed, the incoming
     * subscription is unsubscribed at once instead of stored. The replaced subscription is not
     * unsubscribed, and null may be stored.
     */
    public void replace(final Subscription newSubscription) {

        for (;;) {
            final Subscription oldSubscription = get();
            if (oldSubscription == EmptySubscription.INSTANCE) {

                if (newSubscription != null) {
                    newSubscription.unsubscribe();
                }

                return;
            }
            if (compareAndSet(oldSubscription, newSubscription)) {
                return;
            }
        }

    }

    @Override
    public boolean isUnsubscribed() {
        return get() == EmptySubscription.INSTANCE;
    }

    @Override
    public void unsubscribe() {
        if (get() != EmptySubscription.INSTANCE) {

            // getAndSet makes the terminal marker visible to concurrent replace calls and gives
            // only one caller the previous subscription to unsubscribe.
            final Subscription oldSubscription = getAndSet(EmptySubscription.INSTANCE);
            if (oldSubscription != null && oldSubscription != EmptySubscription.INSTANCE) {
                oldSubscription.unsubscribe();
            }
        }
    }
}
