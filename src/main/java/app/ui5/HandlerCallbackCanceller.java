/*
 * Lifecycle observer that, when its owner is destroyed, removes the pending runnable from the
 * handler so it cannot run afterwards, then unregisters itself.
 */
package app.ui5;

import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class HandlerCallbackCanceller
implements LifecycleEventObserver {
    public final Handler handler;
    public final Runnable runnable;

    public HandlerCallbackCanceller(Handler handler, ScheduledRunnable runnable) {
        this.handler = handler;
        this.runnable = runnable;
    }

    @Override
    public void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // Every other event is ignored; only ON_DESTROY cancels.
        if (event == Lifecycle.Event.ON_DESTROY) {
            this.handler.removeCallbacks(this.runnable);
            // Unregistering keeps the lifecycle from holding this observer, and with it the
            // handler and runnable, after the owner is gone.
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
    }
}
