package app.remote;

import app.breach2.VendorManifest;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class KeyValueJsonParser {
    /**
     * Turns a flat object of vendor GUID to manifest GUID into pairs, in the object's key
     * iteration order. An empty object gives an empty list.
     */
    public static ArrayList<VendorManifest> parseMap(String mapJson) throws JSONException {
        JSONObject vendorConfigJson = new JSONObject(mapJson);
        ArrayList<VendorManifest> vendorConfigs = new ArrayList<>();

        Iterator iter = vendorConfigJson.keys();

        while (iter.hasNext()) {
            String vendorGuid = (String) iter.next();
            String manifestGuid = vendorConfigJson.getString(vendorGuid);
            vendorConfigs.add(new VendorManifest(vendorGuid, manifestGuid));
        }

        return vendorConfigs;
    }
}
