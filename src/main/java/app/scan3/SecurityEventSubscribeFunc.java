package app.scan3;

import app.bootstrap.DispatchingAction0;

import app.subscription2.BooleanSubscription;

import reactive.observers.Subscriber;

import rx.Observable;

/**
 * Subscribe function that hands each subscriber a refresh signal for security events.
 */
public final class SecurityEventSubscribeFunc implements Observable.a_2 {
    public final SecurityEventSubscription subscription;

    /**
     * Constructs a {@link SecurityEventSubscribeFunc}.
     *
     * @param subscription The {@link SecurityEventSubscription} that is registered with the event bus
     * when a subscriber subscribes.
     */
    public SecurityEventSubscribeFunc(SecurityEventSubscription subscription) {
        this.subscription = subscription;
    }

    /**
     * Only one subscriber is allowed at a time; a second one receives IllegalStateException
     * through onError.
     */
    @Override
    public final void call(Object t1) {
        SecurityEventSubscription subscription = this.subscription;
        final Subscriber<? super Void> subscriber = (Subscriber<? super Void>) t1;
        if (subscription.subscriber.getAndSet(subscriber) != null) {
            subscriber.onError(new IllegalStateException("Should have only one subscription."));
        } else {
            // The refresh is sent before registering, so the subscriber refreshes once even if no
            // event ever arrives.
            subscriber.onNext(null); // Do an initial refresh
            subscription.eventBus.register(subscription);
            DispatchingAction0 unsubscribe = new DispatchingAction0(subscription, 13);
            // Unsubscribing runs the action bound to this subscription.
            subscriber.add(new BooleanSubscription(unsubscribe));
        }
    }
}
