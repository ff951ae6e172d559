package app.obdaro;

public interface ThreatEventHandler {
  /**
   * Receives one ObdaRoState per call.
   */
  void handleState(ObdaRoState state);
}
