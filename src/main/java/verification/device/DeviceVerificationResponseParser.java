/*
 * Checks that a verification response body is valid JSON, and throws
 * TwilioDeviceVerificationException otherwise. It returns nothing.
 */
package verification.device;

import com.peltara.twofactorauthfeature.twilio.TwilioDeviceVerificationException;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceVerificationResponseParser {
    public static void parseResponse(String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            if (jSONObject.has("uuid")) {
                jSONObject.getString("uuid");
            }
        } catch (JSONException e) {
            // A parse failure and a failing uuid read both end here and are rethrown wrapped, with
            // the JSONException kept as the cause.
            throw new TwilioDeviceVerificationException("parseDeviceVerificationResponse failed due to JSONException", e);
        }
    }
}
