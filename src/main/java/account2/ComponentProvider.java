package account2;

import feature.FeatureComponent;

/**
 * Exposes the FeatureComponent to code holding this provider.
 */
public interface ComponentProvider {

    FeatureComponent getFeatureComponent();
}
