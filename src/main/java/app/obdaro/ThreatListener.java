/*
 * Declares four no-argument callbacks for start, stop, update and error.
 */
package app.obdaro;

public interface ThreatListener {
  void onStart();

  void onStop();

  void onUpdate();

  void onError();
}
