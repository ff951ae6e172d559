/*
 * Map from asset to its findings that never returns null from get: a missing key gets an empty
 * collection, stored for next time.
 */
package app.assets;

import java.util.HashMap;

@SuppressWarnings("serial")
public final class AssetListMap extends HashMap<Asset, CallLogAllStateProvider> {
    public static final com.peltara.shaded.slf4j.Logger LOG = com.peltara.shaded.slf4j.LoggerFactory.getLogger(AssetListMap.class);

    @Override
    public final CallLogAllStateProvider get(Object key) {
        Asset asset = (Asset) key;
        CallLogAllStateProvider list = super.get(asset);
        // Because of this, even a plain lookup of an unknown asset adds an entry to the map.
        if (list == null) {
            list = new CallLogAllStateProvider();
            put(asset, list);
        }
        return list;
    }
}
