/*
 * Navigation states for unlocking, each also a NetworkStateCallback: Idle is a stateless case
 * reached through its shared INSTANCE, and NavigateToUnlockVault carries whether biometrics setup
 * is done. Only NavigateToUnlockVault defines value equality; Idle keeps Object's identity equals.
 */
package app.quickscan;

import app.animation.IdentityTextTransformation;
import app.network.viewmodel.NetworkStateCallback;

public abstract class UnlockNavigationState implements NetworkStateCallback {

   public static final class Idle extends UnlockNavigationState {
      /**
       * Callers should use this shared instance; with no equals override, a separately constructed
       * Idle would not equal it.
       */
      public static final UnlockNavigationState.Idle INSTANCE = new UnlockNavigationState.Idle();
   }

   public static final class NavigateToUnlockVault extends UnlockNavigationState {
      public final boolean isBiometricsSetupDone;

      public NavigateToUnlockVault(boolean isBiometricsSetupDone) {
         this.isBiometricsSetupDone = isBiometricsSetupDone;
      }

      @Override
      public final boolean equals(Object other) {
         // Equal only when the other object is also a NavigateToUnlockVault with the same flag;
         // null or an Idle gives false.
         if (this != other) {
            if (other instanceof UnlockNavigationState.NavigateToUnlockVault) {
               UnlockNavigationState.NavigateToUnlockVault state = (UnlockNavigationState.NavigateToUnlockVault)other;
               if (this.isBiometricsSetupDone == state.isBiometricsSetupDone) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public final int hashCode() {
         // The hash is 1 when isBiometricsSetupDone is true and 0 otherwise, so the two possible
         // states never collide.
         int value = this.isBiometricsSetupDone ? 1 : 0;
         return value != 0 ? 1 : value;
      }

      @Override
      public final String toString() {
         return IdentityTextTransformation.appendBoolean(new StringBuilder("NavigateToUnlockVault(isBiometricsSetupDone="), this.isBiometricsSetupDone, ')');
      }
   }
}
