/*
 * Supplies a listener set chosen by a variant number fixed at construction. Each getListeners call
 * returns a new mutable HashSet that holds one string.
 */
package app.privacy.advisor;

import java.util.Arrays;
import java.util.HashSet;

import app.listener2.ListenerSetProvider;

public final class DefaultFeatureSets implements ListenerSetProvider {
    public final int variant;

    public DefaultFeatureSets(int variant) {
        this.variant = variant;
    }

    @Override
    public final HashSet getListeners() {
        // Only variant 0 gives the privacy set; every other value gives the sytara set.
        switch (variant) {
            case 0:
                // A fresh set is built on each call, so a caller that changes the result does not
                // affect what later calls return.
                return new HashSet<>(Arrays.asList(new String[]{"privacy_module"}));
            default:
                return new HashSet<>(Arrays.asList(new String[]{"security_events_to_sytara"}));
        }
    }
}
