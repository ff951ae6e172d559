/*
 * Reads the uuid field from a device verification response. Malformed JSON raises a
 * VerificationException that carries the JSONException, and a response without a uuid key yields
 * null.
 */
package com.peltara.deviceverification;

import com.peltara.twilio.verification.VerificationException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceVerificationResponseParser {
    /* package */ DeviceVerificationResponseParser() {
    }

    /* package */ String extractUuid(String deviceVerificationResponse) {
        try {
            final JSONObject json = new JSONObject(deviceVerificationResponse);
            if (json.has("uuid")) {
                return json.getString("uuid");
            }
        } catch (JSONException e) {
            throw new VerificationException("parseDeviceVerificationResponse failed due to JSONException", e);
        }

        return null;
    }
}
