/*
 * Callback interface whose single method receives a HiyaException when an error occurs.
 */
package app.companion;

import com.quavidex.client.companion.exception.HiyaException;

public interface HiyaErrorCallback {
  void onError(HiyaException exception);
}
