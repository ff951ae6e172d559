/*
 * Declares how registration and unregistration requests for an endpoint, and plain text, are
 * turned into byte arrays.
 */
package app.registration3;

import app.registration.params.RegistrationEndpoint;

import com.peltara.plugin.registration.RegistrationException;

import org.json.JSONException;

/**
 * Encodes registration payload data.
 */
public interface RegistrationPayloadEncoder {
    /**
     * JSON or registration failures reach the caller as checked exceptions.
     */
    byte[] encodeRegistration(RegistrationEndpoint registrationParams) throws JSONException, RegistrationException;

    byte[] encodeUnregistration(RegistrationEndpoint registrationParams) throws JSONException, RegistrationException;

    byte[] encodeText(String data);
}
