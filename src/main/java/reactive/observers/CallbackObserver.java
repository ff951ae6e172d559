/*
 * Wraps a CompletableObserver so that hooks held in a callbacks object run around each signal
 * before or after it reaches the downstream. On subscribe, hook e sees the upstream subscription
 * first; if it throws, upstream is cancelled and downstream gets an empty subscription and then
 * the error. Otherwise downstream receives a BooleanSubscription whose unsubscribe runs hook f and
 * then cancels upstream. Terminal signals run their own hook first and hook c after the downstream
 * is told.
 */
package reactive.observers;

import rx.functions.Action0;
import app.rx.plugins.PluginHooks;
import app.subscription2.BooleanSubscription;
import app.subscription2.Subscriptions;
import java.util.Arrays;

import rx.exceptions.CompositeException;

public final class CallbackObserver implements CompletableObserver {

    public final rx.f_2 callbacks;

    public final CompletableObserver downstream;

    public CallbackObserver(final rx.f_2 callbacks, final CompletableObserver downstream) {
        this.callbacks = callbacks;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(final Subscription subscription) {
        final rx.f_2 callbacks = this.callbacks;
        final CompletableObserver downstream = this.downstream;

        try {
            callbacks.e.call(subscription);
        } catch (Throwable ex) {
            subscription.unsubscribe();
            // Downstream is given a subscription before the error, keeping the
            // onSubscribe-then-terminal order it expects.
            downstream.onSubscribe(Subscriptions.EMPTY);
            downstream.onError(ex);
            return;
        }

        downstream.onSubscribe(new BooleanSubscription(new Action0() {
            @Override
            public void call() {
                try {
                    callbacks.f.call();
                } catch (Throwable ex) {
                    // A failing f hook is reported to the plugin hooks but does not prevent the
                    // upstream unsubscribe below.
                    PluginHooks.onError(ex);
                }
                subscription.unsubscribe();
            }
        }));
    }

    @Override
    public void onError(Throwable throwable) {
        final rx.f_2 callbacks = this.callbacks;
        final CompletableObserver downstream = this.downstream;

        try {
            callbacks.d.call(throwable);
        } catch (Throwable ex) {
            // If hook d throws, downstream receives the original error and the hook's error
            // together in one CompositeException.
            throwable = new CompositeException(Arrays.asList(throwable, ex));
        }

        downstream.onError(throwable);

        try {
            // Hook c runs after downstream has already terminated, so its failure can only go to
            // the plugin hooks.
            callbacks.c.call();
        } catch (Throwable ex) {
            PluginHooks.onError(ex);
        }
    }

    @Override
    public void onCompleted() {
        final rx.f_2 callbacks = this.callbacks;
        final CompletableObserver downstream = this.downstream;

        try {
            callbacks.b.call();
        } catch (Throwable ex) {
            // A throwing b hook turns completion into an error for downstream and skips hook c.
            downstream.onError(ex);
            return;
        }

        downstream.onCompleted();

        try {
            callbacks.c.call();
        } catch (Throwable ex) {
            PluginHooks.onError(ex);
        }
    }
}
