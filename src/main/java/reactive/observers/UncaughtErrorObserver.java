package reactive.observers;

import app.rx.plugins.PluginHooks;
import app.subscription2.CompositeSubscription;

/**
 * Fire-and-forget endpoint: subscriptions collect in a CompositeSubscription and are released on
 * either terminal signal; errors are also reported to the plugin hooks and the current thread's
 * uncaught-exception handler.
 */
public final class UncaughtErrorObserver implements CompletableObserver {

    public final CompositeSubscription subscriptions;

    public UncaughtErrorObserver(final CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Override
    public void onSubscribe(final Subscription subscription) {
        this.subscriptions.add(subscription);
    }

    @Override
    public void onError(final Throwable error) {
        PluginHooks.onError(error);
        // Unsubscribing before calling the handler means cleanup has already happened even if the
        // handler throws.
        subscriptions.unsubscribe();
        final Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }

    @Override
    public void onCompleted() {
        subscriptions.unsubscribe();
    }
}
