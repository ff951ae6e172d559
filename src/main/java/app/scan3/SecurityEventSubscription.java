/*
 * Bridges the event bus to a single Rx subscriber: each SecurityEvent delivered to
 * handleSecurityEvent becomes a null onNext, so the subscriber refreshes.
 */
package app.scan3;

import app.eventbus.EventBus;
import app.eventbus.Subscribe;

import app.securityevents.SecurityEvent;

import reactive.observers.Observer;
import reactive.observers.Subscriber;

import java.util.concurrent.atomic.AtomicReference;

public final class SecurityEventSubscription {
    public final EventBus eventBus;
    public final ScanStateProvider eventStore;
    /**
     * Null until SecurityEventSubscribeFunc stores a subscriber, and that function refuses a
     * second one.
     */
    public volatile AtomicReference<Subscriber<? super Void>> subscriber = new AtomicReference<>();

    public SecurityEventSubscription(ScanStateProvider eventStore, EventBus eventBus) {
        this.eventStore = eventStore;
        this.eventBus = eventBus;
    }

    public final void notifySubscriber() {
        Observer subscriber = this.subscriber.get();
        // Events that arrive while no subscriber is stored are dropped.
        if (subscriber != null) {
            subscriber.onNext(null);
        }
    }

    @Subscribe
    public void handleSecurityEvent(SecurityEvent event) {
        notifySubscriber();
    }
}
