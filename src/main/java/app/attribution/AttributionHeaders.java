/*
 * Builds request headers that attribute traffic with a label, using the feature group as an on/off
 * switch and the label provider as the only source of the header value.
 */
package app.attribution;

import java.util.Collections;
import java.util.Map;

import headers.HeaderProvider;

import features.FeatureGroup;

import labeling.Labeled;

public final class AttributionHeaders implements HeaderProvider {

    public final FeatureGroup featureFlags;
    public final Labeled cydeRixProvider;

    public AttributionHeaders(FeatureGroup featureFlags, Labeled cydeRixProvider) {
        this.featureFlags = featureFlags;
        this.cydeRixProvider = cydeRixProvider;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The header is added only when both checks pass; a null label suppresses it even with the
        // flag on.
        if (featureFlags.isEnabled() && cydeRixProvider.getLabel() != null) {
            return Collections.singletonMap("X-CYDERIX", cydeRixProvider.getLabel());
        }

        // Returns null rather than an empty map, so callers must check for null.
        return null;
    }
}
