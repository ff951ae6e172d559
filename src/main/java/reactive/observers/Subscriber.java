/*
 * Base for subscribers that carry a SubscriptionList for cancellation and a backpressure request
 * count. Requests made before a Producer arrives accumulate in requested. setProducer then either
 * hands the producer to the parent or requests the accumulated amount from it. A child built with
 * shareSubscriptions uses the parent's list, so unsubscribing either one cancels both.
 */
package reactive.observers;

import app.subscription2.SubscriptionList;

public abstract class Subscriber<T> implements Observer<T>, Subscription {

    public void onStart() {

    }

    public final Subscriber<?> parent;

    public final SubscriptionList subscriptions;

    public Producer producer;
    /**
     * Long.MIN_VALUE marks that request has never been called, which is distinct from an explicit
     * request of 0.
     */
    public long requested = Long.MIN_VALUE;

    public Subscriber() {
        this(null, false);
    }

    public Subscriber(Subscriber<?> parent, boolean shareSubscriptions) {
        this.parent = parent;
        SubscriptionList subscriptions;
        // Without a parent, the share flag is ignored and a private list is created.
        if (shareSubscriptions && parent != null) {
            subscriptions = parent.subscriptions;
        } else {
            subscriptions = new SubscriptionList();
        }
        this.subscriptions = subscriptions;
    }

    /**
     * Adds a {@link Subscription} to this Subscriber's list of subscriptions.
     *
     * @param s the {@code Subscription} to add
     */
    public final void add(Subscription s) {
        subscriptions.a(s);
    }

    @Override
    public final void unsubscribe() {
        subscriptions.unsubscribe();
    }

    @Override
    public final boolean isUnsubscribed() {
        return subscriptions.c;
    }

    public final void request(long n) {
        // Negative counts are rejected before the lock is taken.
        if (n < 0) {
            throw new IllegalArgumentException("number requested cannot be negative: " + n);
        }
        Producer producer;
        synchronized (this) {
            producer = this.producer;
            if (producer == null) {
                long requested = this.requested;
                // The first request replaces the sentinel and later ones add up; a sum past
                // Long.MAX_VALUE wraps negative and is clamped, e.g. MAX_VALUE - 1 plus 5 stays
                // MAX_VALUE.
                if (requested == Long.MIN_VALUE) {
                    this.requested = n;
                } else {
                    requested += n;
                    if (requested < 0) {
                        requested = Long.MAX_VALUE;
                    }
                    this.requested = requested;
                }
                return;
            }
        }
        // Called outside the lock, so the producer can emit without this subscriber's monitor
        // held.
        producer.request(n);
    }

    public void setProducer(final Producer producer) {
        Producer toRequest;
        final Subscriber<?> parent;
        long requestedAmount;
        synchronized (this) {
            requestedAmount = requested;
            this.producer = producer;
            parent = this.parent;
            // The producer goes to the parent only when a parent exists and nothing was requested
            // here; any local request keeps it.
            toRequest = parent != null && requestedAmount == Long.MIN_VALUE
                    // nothing requested yet: hand the producer to the parent
                    ? producer
                    // otherwise request directly from the producer
                    : null;
        }
        
        if(toRequest != null) {
            if (parent != null) {
                // The parent adopts the producer and applies its own request count in its own
                // setProducer.
                parent.setProducer(producer);
            }
        }
        else {
            if (requestedAmount == Long.MIN_VALUE) {
                // No parent and no request yet means unbounded demand.
                producer.request(Long.MAX_VALUE);
            } else {
                // Passes the accumulated count, which may be 0 if only request(0) was called.
                producer.request(requestedAmount);
            }
        }
    }

    @Override
    public void onNext(T t) {
        // By default any value ends the stream by calling onCompleted.
        onCompleted();
    }
}
