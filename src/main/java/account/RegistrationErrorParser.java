/*
 * Maps a registration error body to a RegistrationException chosen by its error_code field. The
 * method never returns normally: if the body is not a JSON object or has no error_code, it throws
 * JSONException instead.
 */
package account;

import app.registration.params.RegistrationFailReason;
import com.peltara.plugin.registration.RegistrationException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegistrationErrorParser {

  public static void parseRegistrationError(byte[] errorResponse)
      throws JSONException, RegistrationException {
    String errorBody = new String(errorResponse);
    JSONObject jsonObject = new JSONObject(errorBody);
    String errorCode = jsonObject.getString("error_code");
    String errorMessage = jsonObject.optString("message");
    throw new RegistrationException(RegistrationFailReason.getFailReasonByErrorCode(errorCode));
  }
}
