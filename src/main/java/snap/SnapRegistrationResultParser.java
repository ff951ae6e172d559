/*
 * Parses a successful registration body. device.guid becomes the record's name and
 * device.auth.dmToken its type; a missing key throws JSONException.
 */
package snap;

import account2.AccountChangeRecord;

import org.json.JSONException;
import org.json.JSONObject;

public final class SnapRegistrationResultParser {
    public static AccountChangeRecord parseRegistrationResponse(byte[] responseContent) throws JSONException {
        // The bytes are decoded with the platform default charset.
        JSONObject jSONConstruct = new JSONObject(new String(responseContent));

        AccountChangeRecord registrationResult = new AccountChangeRecord();
        JSONObject deviceInfo = jSONConstruct.getJSONObject("device");
        // Example: {"device":{"guid":"g1","auth":{"dmToken":"t1"}}} gives name "g1" and type "t1".
        registrationResult.name = deviceInfo.getString("guid");
        registrationResult.type = deviceInfo.getJSONObject("auth").getString("dmToken");
        return registrationResult;
    }
}
