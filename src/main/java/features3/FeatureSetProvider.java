/*
 * Returns the fixed set of feature names for one of four kinds chosen at construction.
 */
package features3;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import app.listener2.ListenerSetProvider;

public final class FeatureSetProvider implements ListenerSetProvider {
    public final int kind;

    public FeatureSetProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final HashSet getListeners() {
        // Kinds 0 to 2 have their own sets; any other value, negative included, gets the default
        // set. Each call builds a new mutable HashSet, so callers may change it freely.
        switch (this.kind) {
            case 0:
                return new HashSet(Collections.singletonList("idpro"));
            case 1:
                return new HashSet(Arrays.asList("restful_device_metadata_v2", "send_metadata_ota_policy"));
            case 2:
                return new HashSet(Collections.singleton("locate_ms"));
            default:
                return new HashSet(Arrays.asList("safe_wifi"));
        }
    }
}
