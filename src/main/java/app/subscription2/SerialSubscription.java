/*
 * Holds one current subscription in a SequentialSubscription, which set uses as an
 * AtomicReference. Installing a new subscription unsubscribes the one it displaced, and
 * unsubscribing the holder also unsubscribes whatever is installed later.
 */
package app.subscription2;

import java.util.concurrent.atomic.AtomicReference;

import app.subscriptions.SequentialSubscription;
import app.subscriptions.Unsubscribed;
import reactive.observers.Subscription;

public final class SerialSubscription implements Subscription {

    public final SequentialSubscription subscription = new SequentialSubscription();

    // Swaps in the new subscription and unsubscribes the previous one;
    // once unsubscribed, the new subscription is unsubscribed right away.
    public void set(Subscription next) {
        if (next == null) {
            throw new IllegalArgumentException("Subscription can not be null");
        }
        AtomicReference<? super Subscription> atomicReference = this.subscription;
        // compareAndSet fails only if another thread changed the slot after the read, so the loop
        // retries with the fresh value.
        while (true) {
            Subscription current = (Subscription) atomicReference.get();
            // Unsubscribed.INSTANCE is terminal: nothing is installed after it.
            if (current == Unsubscribed.INSTANCE) {
                next.unsubscribe();
                return;
            } else if (((AtomicReference) atomicReference).compareAndSet(current, next)) {
                // A null previous value is skipped.
                if (current != null) {
                    current.unsubscribe();
                }
                return;
            }
        }
    }

    @Override
    public boolean isUnsubscribed() {
        return subscription.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        subscription.unsubscribe();
    }
}
