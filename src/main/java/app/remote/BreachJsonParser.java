package app.remote;

import com.peltara.shaded.slf4j.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.breach2.ParcelableBreach;
import app.device2.DateFormatter;

public final class BreachJsonParser {
    /**
     * Missing string fields become "" through optString. An element that is not an object throws
     * JSONException and aborts the whole parse.
     */
    public static ArrayList<app.breach2.Breach> parseBreaches(String breachesJson) throws JSONException {
        JSONArray breachesJsonArr = new JSONArray(breachesJson);
        ArrayList<app.breach2.Breach> breaches = new ArrayList<>();

        for (int i = 0; i < breachesJsonArr.length(); i++) {
            JSONObject breachJson = breachesJsonArr.getJSONObject(i);
            String title = breachJson.optString("title");
            String vendorGuid = breachJson.optString("vendorGuid");
            String moreInfo = breachJson.optString("moreInfo");
            String description = breachJson.optString("description");
            String longDescription = breachJson.optString("longDescription");
            String breachDate = breachJson.optString("breachDate");
            String publishDate = breachJson.optString("publishDate");
            Logger dateLogger = DateFormatter.LOG;
            Date publishDateObj;
            try {
                // Parsed with the default locale. An empty or unparseable publishDate falls back
                // to the current time instead of failing the breach.
                publishDateObj = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(publishDate);
            } catch (ParseException e) {
                publishDateObj = new Date();
            }
            if (publishDateObj == null) {
                throw new NullPointerException("Null publishDate");
            }
            String guid = breachJson.optString("guid");
            String notificationMessage = breachJson.optString("notificationMessage");
            // A missing or non-array "actions" yields an immutable empty list. Elements are read
            // with getString, which turns numbers and booleans into their text.
            JSONArray jsonActions = breachJson.optJSONArray("actions");
            List<String> actions;
            if (jsonActions != null) {
                actions = new ArrayList<>(jsonActions.length());

                for (int j = 0; j < jsonActions.length(); j++) {
                    actions.add(jsonActions.getString(j));
                }
            } else {
                actions = Collections.emptyList();
            }
            if (actions == null) {
                throw new NullPointerException("Null actions");
            }

            // publishDate is passed both as the raw string and as the parsed Date.
            app.breach2.Breach curBreach =
                    new ParcelableBreach(title, vendorGuid, moreInfo, description, longDescription, breachDate, guid, publishDate, publishDateObj, notificationMessage, actions);
            breaches.add(curBreach);
        }

        return breaches;
    }
}
