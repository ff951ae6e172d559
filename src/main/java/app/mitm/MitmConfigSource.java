/*
 * Contract for a holder that takes serialized configs, reports the current TTL and streams config
 * updates.
 */
package app.mitm;

import network.pinning.MitmConfig;

import rx.Observable;

public interface MitmConfigSource {
    boolean saveConfig(String serializedConfig);

    int getTtl();

    Observable<MitmConfig> observe();
}
