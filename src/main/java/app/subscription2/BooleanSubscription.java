/*
 * A Subscription that runs an optional Action0 at most once, on the first effective unsubscribe.
 * The EMPTY_ACTION sentinel held in an AtomicReference marks the unsubscribed state.
 */
package app.subscription2;

import java.util.concurrent.atomic.AtomicReference;

import app.rx.functions.Action0;
import reactive.observers.Subscription;

public final class BooleanSubscription implements Subscription {

    public static final Action0 EMPTY_ACTION = new Action0() {
        @Override
        public void call() {
            // ignored
        }
    };

    public final AtomicReference<Action0> actionRef;

    public BooleanSubscription() {
        actionRef = new AtomicReference<>();
    }

    public BooleanSubscription(Action0 action) {
        this.actionRef = new AtomicReference<>(action);
    }

    @Override
    public boolean isUnsubscribed() {
        return actionRef.get() == EMPTY_ACTION;
    }

    @Override
    public void unsubscribe() {
        // A plain read first skips the atomic swap once unsubscribed.
        Action0 action = actionRef.get();
        if (action != EMPTY_ACTION) {
            // With getAndSet only one concurrent caller gets the original action. A null action
            // from the no-arg constructor is skipped.
            action = actionRef.getAndSet(EMPTY_ACTION);
            if (action != null && action != EMPTY_ACTION) {
                action.call();
            }
        }
    }
}
