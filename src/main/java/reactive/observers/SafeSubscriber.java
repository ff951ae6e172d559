package reactive.observers;

import java.util.Arrays;

import rx.functions.Action0;
import rx.functions.Action1;
import app.rx.plugins.PluginHooks;
import app.subscription2.CompositeSubscription;
import rx.exceptions.CompositeException;

/**
 * Terminal CompletableObserver that runs a completion action or an error action once, then
 * unsubscribes everything collected in a CompositeSubscription. The done flag lets the first
 * terminal signal win; a later error goes to the plugin hooks and the thread's uncaught-exception
 * handler instead of the error action. Failures of either action are routed through handleError.
 */
public final class SafeSubscriber implements CompletableObserver {

    public final Action0 action;

    public final CompositeSubscription subscriptions;

    public final Action1 errorAction;

    /**
     * Set by the first terminal signal; a later completion is ignored entirely.
     */
    public boolean done;

    public SafeSubscriber(final Action0 action, final CompositeSubscription subscriptions, final Action1 errorAction) {
        this.action = action;
        this.subscriptions = subscriptions;
        this.errorAction = errorAction;
    }

    @Override
    public void onSubscribe(final Subscription subscription) {
        subscriptions.add(subscription);
    }

    public final void handleError(Throwable error) {
        final CompositeSubscription subscriptions = this.subscriptions;

        try {
            errorAction.call(error);
        } catch (Throwable t) {
            // When the error action itself throws, both errors go as one CompositeException to the
            // plugin hooks and the current thread's uncaught-exception handler; finally still
            // releases the subscriptions if that handler throws.
            try {
                CompositeException exception = new CompositeException(Arrays.asList(error, t));
                PluginHooks.onError(exception);
                final Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
            } finally {
                subscriptions.unsubscribe();
            }

            return;
        }
        subscriptions.unsubscribe();
    }

    @Override
    public void onError(Throwable error) {
        if (!done) {
            done = true;
            handleError(error);
        } else {
            PluginHooks.onError(error);
            final Thread thread = Thread.currentThread();
            thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
        }
    }

    @Override
    public void onCompleted() {
        if (!done) {
            done = true;
            try {
                action.call();
            } catch (Throwable error) {
                // A failing completion action is treated as an error so the error action runs;
                // done is already set, so handleError is called directly rather than onError.
                handleError(error);
                return;
            }
            subscriptions.unsubscribe();
        }
    }
}
