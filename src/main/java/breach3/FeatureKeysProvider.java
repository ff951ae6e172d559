/*
 * Returns a set of string keys chosen by the id given at construction. Id 0 gives the breach
 * report key, id 1 the enabled-features and push-update keys, and any other id the restful
 * settings key. Each call builds a new mutable HashSet, so callers may change the result without
 * affecting later calls.
 */
package breach3;

import app.account2.LoggerHolder;
import app.listener2.ListenerSetProvider;

import com.peltara.shaded.slf4j.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

public final class FeatureKeysProvider implements ListenerSetProvider {
    public final int id;

    public FeatureKeysProvider(int id) {
        this.id = id;
    }

    @Override
    public final HashSet getListeners() {
        switch (this.id) {
            case 0:
                return new HashSet<>(Collections.singletonList("breach_report"));
            case 1:
                {
                    // Ensures LoggerHolder is initialized.
                    Logger logger = LoggerHolder.LOG;
                    return new HashSet<>(Arrays.asList(new String[]{"enabled_features",
                            "push_service_features__update3"}));
                }
            default:
                return new HashSet<>(Arrays.asList(new String[]{"restful_settings"}));
        }
    }
}
