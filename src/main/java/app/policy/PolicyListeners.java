/*
 * Holds one static set of OTA listeners and passes each OtaEvent to every registered listener
 * through its onResult callback.
 */
package app.policy;

import app.ota.OtaEvent;
import app.ota.OtaListener;

import java.util.HashSet;

public final class PolicyListeners {
  public static final HashSet listeners = new HashSet();

  public PolicyListeners() {
  }

  public static void notifyListeners(final OtaEvent otaEvent) {
    for (final OtaListener listener : (HashSet<OtaListener>) PolicyListeners.listeners) {
      listener.onResult(otaEvent);
    }
  }
}
