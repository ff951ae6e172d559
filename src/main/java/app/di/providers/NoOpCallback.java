package app.di.providers;

import actions.Resettable;

/**
 * reset() has no effect. Calling it any number of times changes no state.
 */
public final class NoOpCallback implements Resettable {
   @Override
   public final void reset() {
   }
}
