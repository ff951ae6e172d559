/*
 * Encodes registration parameters as the UTF-8-less platform-default bytes of a pushTokens JSON
 * object. When both token type and token are present, pushTokens holds a one-entry tokens array
 * with the lowercased type and the value, plus a fixed msg_srv. Otherwise pushTokens is an empty
 * object.
 */
package snap;

import app.registration2.PayloadEncoder;
import app.registration2.RegistrationParameters;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PushTokensSerializer implements PayloadEncoder {
    @Override // app.registration2.PayloadEncoder
    public final byte[] encode(RegistrationParameters parameters) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        // If either part is missing, nothing is added, and the output is {"pushTokens":{}}.
        if (parameters.getPushTokenType() != null && parameters.getPushToken() != null) {
            JSONObject jSONObject3 = new JSONObject();
            jSONObject3.put("type", parameters.getPushTokenType().toLowerCase());
            jSONObject3.put("value", parameters.getPushToken());
            jSONArray.put(jSONObject3);
            jSONObject2.put("tokens", jSONArray);
            jSONObject2.put("msg_srv", "acmepush");
        }
        jSONObject.put("pushTokens", jSONObject2);
        return jSONObject.toString().getBytes();
    }
}
