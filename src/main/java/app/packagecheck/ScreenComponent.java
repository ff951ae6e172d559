/*
 * Application provider that also hands out a ManifestSender through getController.
 */
package app.packagecheck;

import app.config2.ApplicationProvider;

import app.manifest.ManifestSender;

public interface ScreenComponent extends ApplicationProvider {
  ManifestSender getController();
}
