/*
 * Static helpers: a shared EmptySubscription that always reports itself unsubscribed, and from,
 * which builds a prefilled CompositeSubscription.
 */
package app.subscription2;

import java.util.Arrays;
import java.util.HashSet;

import reactive.observers.Subscription;

public final class Subscriptions {

    public static final EmptySubscription EMPTY = new EmptySubscription();

    public static CompositeSubscription from(Subscription... subscriptions) {
        CompositeSubscription subscription = new CompositeSubscription(0);
        // Assigning the field directly bypasses add, so already-unsubscribed inputs are kept.
        // Duplicates collapse in the HashSet.
        subscription.subscriptions = new HashSet<>(Arrays.asList(subscriptions));
        return subscription;
    }

    public static final class EmptySubscription implements Subscription {

        @Override
        public boolean isUnsubscribed() {
            return true;
        }

        @Override
        public void unsubscribe() {
        }
    }
}
