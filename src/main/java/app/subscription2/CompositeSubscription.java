/*
 * Collects child subscriptions in a lazily created HashSet guarded by the object's monitor, with a
 * volatile flag checked first without locking. Unsubscribe flips the flag once, detaches the set
 * under the lock, and then unsubscribes every child outside it. Child exceptions are gathered and
 * passed together to throwIfAny. After that, add unsubscribes each new child at once, while remove
 * and clear return early. clear empties the set the same way but leaves the composite usable.
 */
package app.subscription2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import reactive.observers.Subscription;

public final class CompositeSubscription implements Subscription {

    /**
     * Null until the first add, or after clear or unsubscribe detaches it.
     */
    public HashSet<Subscription> subscriptions;
    /**
     * Only ever set to true, so a true value read outside the lock is final. A false value is
     * rechecked inside synchronized.
     */
    public volatile boolean unsubscribed;

    public CompositeSubscription() {
    }

    public CompositeSubscription(int ignored) {
    }

    @Override
    public final boolean isUnsubscribed() {
        return unsubscribed;
    }

    @Override
    public final void unsubscribe() {
        if (!unsubscribed) {
            HashSet<Subscription> s;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                unsubscribed = true;
                s = subscriptions;
                subscriptions = null;
            }
            unsubscribeAll(s);
        }
    }

    public final void add(Subscription subscription) {
        // An already-unsubscribed child is dropped without being stored.
        if (subscription.isUnsubscribed()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        subscriptions = new HashSet<>(4);
                    }
                    subscriptions.add(subscription);
                    return;
                }
            }
        }
        // Already unsubscribed: release the new subscription outside the lock
        subscription.unsubscribe();
    }

    public final void remove(Subscription subscription) {
        if (unsubscribed) {
            return;
        }
        boolean unsubscribe;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }
            // The flag is true only if the child was in the set, so removing an unknown or
            // duplicate-removed child does not unsubscribe it.
            unsubscribe = subscriptions.remove(subscription);
        }
        if (unsubscribe) {
            subscription.unsubscribe();
        }
    }

    public final void clear() {
        if (unsubscribed) {
            return;
        }
        HashSet<Subscription> s;
        synchronized (this) {
            if (unsubscribed || subscriptions == null) {
                return;
            }
            s = subscriptions;
            subscriptions = null;
        }
        unsubscribeAll(s);
    }

    /**
     * A null set, which is the case when nothing was ever added, is a no-op. One failing child
     * does not stop the rest from being unsubscribed.
     */
    public static void unsubscribeAll(Set<Subscription> skip) {
        if (skip == null) {
            return;
        }
        List<Throwable> es = null;
        Iterator<Subscription> iterator = skip.iterator();
        while (iterator.hasNext()) {
            Subscription element = iterator.next();
            try {
                element.unsubscribe();
            } catch (Throwable ex) {
                if (es == null) {
                    es = new ArrayList<>();
                }
                es.add(ex);
            }
        }
        rx.exceptions.Exceptions.throwIfAny(es);
    }
}
