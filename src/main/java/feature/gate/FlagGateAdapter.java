/*
 * Adapts a FeatureGroup to the FeatureGate contract, asking the wrapped group on every isEnabled
 * call, with no caching.
 */
package feature.gate;

import app.safebrowsing5.FeatureGate;
import features.FeatureGroup;

public final class FlagGateAdapter implements FeatureGate {
    public final FeatureGroup provider;

    public FlagGateAdapter(FeatureGroup provider) {
        this.provider = provider;
    }

    @Override
    public final boolean isEnabled() {
        return this.provider.isEnabled();
    }
}
