/*
 * Application provider that hands out a feature flag through getFlag.
 */
package feature.flags;

import app.config2.ApplicationProvider;

public interface FeatureFlagProvider extends ApplicationProvider {
    FeatureFlag getFlag();
}
