package app.telemetry4;

/**
 * Picks the publisher in TelemetryFactory: SYTARA gives SytaraPublisher, NONE gives
 * NoneTelemetryPublisher.
 */
public enum PublisherType {
  SYTARA, NONE
}
