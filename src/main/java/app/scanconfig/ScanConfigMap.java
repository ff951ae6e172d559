/*
 * Holds scan configurations keyed by integer id, keeping the given map as it is.
 */
package app.scanconfig;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ScanConfigMap {

    public final Map<Integer, ScanConfig> byId;

    public ScanConfigMap(LinkedHashMap byId) {
        this.byId = byId;
    }
}
