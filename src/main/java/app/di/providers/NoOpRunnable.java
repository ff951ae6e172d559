package app.di.providers;

import app.callbacks.Callback;

/**
 * A Callback whose run() does nothing. It can fill any place where a Callback is required but no
 * action should follow.
 */
public final class NoOpRunnable implements Callback {
   @Override
   public final void run() {
   }
}
