package app.assets;

import java.util.HashMap;

@SuppressWarnings("serial")
public final class AssetListMap extends HashMap<Asset, CallLogAllStateProvider> {
    public static final q01.b_2 LOG = q01.c_2.c(AssetListMap.class);

    /**
     * Never returns null. A missing key gets a new empty list, which is stored, so a lookup alone
     * adds the key. A key that is not an Asset throws ClassCastException.
     */
    @Override
    public final CallLogAllStateProvider get(Object key) {
        Asset asset = (Asset) key;
        CallLogAllStateProvider list = super.get(asset);
        if (list == null) {
            list = new CallLogAllStateProvider();
            put(asset, list);
        }
        return list;
    }
}
