/*
 * Component interface extending ApplicationProvider that also exposes feature settings.
 */
package app.partner;

import app.config2.ApplicationProvider;

import featureconfig.FeatureSettings;

public interface FeatureComponent extends ApplicationProvider {
    FeatureSettings getFeatureSettings();
}
