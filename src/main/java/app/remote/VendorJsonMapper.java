package app.remote;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.breach2.AppSubscription;
import app.breach2.AppSubscriptionBase;

public final class VendorJsonMapper {
    public static JSONArray toJsonArray(List<AppSubscriptionBase> vendors) throws JSONException {
        JSONArray vendorsJsonArr = new JSONArray();
        AppSubscriptionBase vendorInfo;
        JSONObject jsonVendor;
        // The put into the array sits in the loop's update clause. It runs after the body has
        // filled jsonVendor, so each element is appended once, fully built.
        for (Iterator<AppSubscriptionBase> i = vendors.iterator(); i.hasNext(); vendorsJsonArr.put(jsonVendor)) {
            vendorInfo = i.next();
            jsonVendor = new JSONObject();
            // JSONObject.put with a null value removes the key, so a vendor without a GUID or
            // source yields an object without that field.
            jsonVendor.put("vendorGuid", vendorInfo.getVendorGuid());
            jsonVendor.put("source", vendorInfo.getSource());
        }

        return vendorsJsonArr;
    }

    public static ArrayList<AppSubscriptionBase> parseVendors(String vendorsJson) throws JSONException {
        JSONArray vendorsJsonArr = new JSONArray(vendorsJson);
        ArrayList<AppSubscriptionBase> vendors = new ArrayList<>();

        for (int i = 0; i < vendorsJsonArr.length(); i++) {
            JSONObject vendorJson = vendorsJsonArr.getJSONObject(i);
            // A missing key gives null through the fallback. A list of two objects yields two
            // AppSubscriptions in array order.
            String vendorGuid = vendorJson.optString("vendorGuid", null);
            String source = vendorJson.optString("source", null);
            AppSubscription curVendorInfo = new AppSubscription(vendorGuid, source);
            vendors.add(curVendorInfo);
        }

        return vendors;
    }
}
