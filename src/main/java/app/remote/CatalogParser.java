/*
 * Parses a JSON array of vendor records into a list of Vendor objects, in array order. For each
 * element it reads a required guid, optional name, logo and description, a category list and the
 * vendor's applications. Only applications with appOs 0 that list packages become
 * VendorApplication entries, each keyed by its first package name.
 */
package app.remote;

import app.breach2.BreachAccount;
import app.breach2.Vendor;
import app.breach2.VendorApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CatalogParser {

  /**
   * The list is raw but holds only Vendor objects. A non-object element or a vendor without a guid
   * throws JSONException, so one bad record aborts the whole parse.
   */
  public static ArrayList parseCatalog(String catalogString) throws JSONException {
    JSONArray catalogJSON = new JSONArray(catalogString);
    ArrayList<Vendor> catalog = new ArrayList<>();

    for (int vendorCounter = 0; vendorCounter < catalogJSON.length(); vendorCounter++) {
      JSONObject vendor = catalogJSON.getJSONObject(vendorCounter);
      String guid = vendor.getString("guid");
      String name = vendor.optString("name", null);
      String logoUrl = vendor.optString("logo", null);
      String url = vendor.optString("description", null);

      JSONArray categoryJSON = vendor.optJSONArray("categories");

      List<String> categories;

      if (categoryJSON != null) {
        categories = new ArrayList<>(categoryJSON.length());

        for (int catCounter = 0; catCounter < categoryJSON.length(); catCounter++) {
          String category = categoryJSON.optString(catCounter);
          categories.add(category);
        }

        // An empty categories array becomes ["Other"], while a missing one gives the immutable
        // empty list below, so only the first case can later be added to.
        if (categoryJSON.length() == 0) {
          categories.add("Other");
        }
      } else {
        categories = Collections.emptyList();
      }

      ArrayList<BreachAccount> vendorApps;

      if (vendor.has("applications")) {
        JSONArray applications = vendor.getJSONArray("applications");

        vendorApps = new ArrayList<>(applications.length());

        for (int counter = 0; counter < applications.length(); counter++) {
          JSONObject application = applications.getJSONObject(counter);

          // Applications failing this test are dropped without error. An empty packages array
          // still passes, and optString(0) then yields an empty package name.
          if (application.has("appOs") && application.getInt("appOs") == 0
              && application.has("packages")) {
            JSONArray packagesJSON = application.getJSONArray("packages");

            String appLogoUrl = application.optString("icon", null);
            String appname = application.optString("name");
            String appPackage = packagesJSON.optString(0);

            vendorApps.add(new VendorApplication(appname, appLogoUrl, appPackage));
          }
        }
      } else {
        // A missing applications key gives null, unlike a present array whose entries were all
        // filtered out, which gives an empty list.
        vendorApps = null;
      }

      Vendor vendorObj = new Vendor(name, guid, logoUrl, url, categories, vendorApps);

      catalog.add(vendorObj);
    }
    return catalog;
  }
}
