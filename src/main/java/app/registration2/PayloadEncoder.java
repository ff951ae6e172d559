/*
 * Turns registration parameters into bytes, throwing JSONException when building the JSON fails.
 */
package app.registration2;

import org.json.JSONException;

public interface PayloadEncoder {
    byte[] encode(RegistrationParameters parameters) throws JSONException;
}
