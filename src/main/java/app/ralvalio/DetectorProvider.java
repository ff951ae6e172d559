/*
 * Application provider that exposes a RootDetector through getDetector.
 */
package app.ralvalio;

import app.config2.ApplicationProvider;

public interface DetectorProvider extends ApplicationProvider {
    RootDetector getDetector();
}
