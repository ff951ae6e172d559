/*
 * Lists the supported telemetry kinds, each mapped to a fixed string that event() returns and that
 * TelemetryService puts in its error messages.
 */
package app.telemetry4;

import java.io.Serializable;

public enum TelemetryEvent implements Serializable {

  FILESYSTEM("FilesystemsManifest"),
  CONFIGURATION("config"),
  NETWORK_CONNECTION_STATE("NetworkConnectionState"),
  LIBRARIES("libraries");

  private final String mEvent;

  TelemetryEvent(String event) {
    this.mEvent = event;
  }

  public String event() {
    return mEvent;
  }
}
