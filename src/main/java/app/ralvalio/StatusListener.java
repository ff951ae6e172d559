/*
 * Callback that receives root detection statuses and, separately, a secure flag.
 */
package app.ralvalio;

public interface StatusListener {
  void onStatus(RootDetectionStatus rootDetectionStatus);

  void onSecureChanged(boolean secure);
}
