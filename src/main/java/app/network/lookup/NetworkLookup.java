/*
 * Declares a lookup that returns a FeatureGroup for a network id string.
 */
package app.network.lookup;

import features.FeatureGroup;

public interface NetworkLookup {
    FeatureGroup get(String networkId);
}
