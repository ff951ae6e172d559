/*
 * Declares an Observable stream of maps from String keys to FeatureGroup values.
 */
package app.network.lookup;

import java.util.Map;

import rx.Observable;

import features.FeatureGroup;

public interface NetworkStreamProvider {
    Observable<Map<String, FeatureGroup>> observeNetworks();
}
