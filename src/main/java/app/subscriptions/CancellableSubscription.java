/*
 * Adapts a Cancellable to the Subscription interface. It holds the Cancellable in an atomic
 * reference, where null means unsubscribed.
 */
package app.subscriptions;

import app.di8.CommonHelper;
import app.rx.functions.Cancellable;
import app.rx.hooks.ErrorHandler;

import java.util.concurrent.atomic.AtomicReference;

import reactive.observers.Subscription;

/**
 * A {@link Cancellable} wrapper into {@linkplain Subscription}.
 */
final
public class CancellableSubscription
        extends AtomicReference<Cancellable>
        implements Subscription {

    public CancellableSubscription(Cancellable cancellable) {
        super(cancellable);
    }

    @Override
    public boolean isUnsubscribed() {
        return get() == null;
    }

    @Override
    public void unsubscribe() {
        // The plain get check skips the atomic swap once the subscription is already unsubscribed.
        // getAndSet then hands the cancellable to only one of several racing callers, so it is
        // cancelled once.
        if (get() != null) {
            final Cancellable cancellable = getAndSet(null);
            if (cancellable != null) {

                try {
                    cancellable.cancel();
                } catch (final Exception e) {
                    // An exception from cancel goes to CommonHelper.throwIfFatal first and is then
                    // reported through ErrorHandler rather than rethrown here.
                    CommonHelper.throwIfFatal(e);
                    ErrorHandler.report(e);
                }

            }
        }
    }
}
