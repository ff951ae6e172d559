/*
 * Contract for a controller that can be named, started, stopped and given listeners.
 */
package app.packagecheck;

import app.firmware.manifest.ControllerListener;

public interface TelemetryController {
  void addListener(ControllerListener listener);

  void stop();

  void setName(String name);

  void start();
}
