/*
 * Supplies request headers only when a mock discovery cluster is selected, merging default
 * parameters with optional override headers.
 */
package app.registration.body;

import android.content.SharedPreferences;

import java.util.HashMap;

import app.registration3.RequestHeadersProvider;
import app.requestmaps.StringMapProvider;
import features.FeatureGroup;
import headers.HeaderProvider;

public final class MockClusterOverrides implements RequestHeadersProvider {
    public final StringMapProvider defaults;
    public final SharedPreferences prefs;
    public final FeatureGroup settings;
    public final HeaderProvider overrides;

    public MockClusterOverrides(SharedPreferences prefs, FeatureGroup settings, StringMapProvider defaults, HeaderProvider overrides) {
        this.prefs = prefs;
        this.settings = settings;
        this.defaults = defaults;
        this.overrides = overrides;
    }

    @Override // app.registration3.RequestHeadersProvider
    public final HashMap getHeaders() {
        // Returns null, meaning no extra headers, when the feature group is enabled or when the
        // stored cluster id is anything other than "stage_qa2_mock". This includes the case where
        // no id is stored.
        if (this.settings.isEnabled() || !"stage_qa2_mock".equals(this.prefs.getString("discovery_cluster_id", null))) {
            return null;
        }
        // Overrides are applied after the defaults are copied, so an override with the same key
        // replaces the default value.
        HashMap headers = new HashMap(this.defaults.getParams());
        HeaderProvider overrideProvider = this.overrides;
        if (overrideProvider.getHeaders() != null) {
            headers.putAll(overrideProvider.getHeaders());
        }
        return headers;
    }
}
