/*
 * Turns a raw error body from the device verification service into a VerificationException. The
 * bytes are decoded as JSON: an error_code key is mapped through VerificationFailReason.fromCode
 * together with the optional message, a missing key gives the UNKNOWN reason, and malformed JSON
 * is wrapped with its JSONException as cause.
 */
package com.peltara.deviceverification;

import com.peltara.twilio.verification.VerificationException;
import com.peltara.twilio.verification.VerificationFailReason;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceVerificationErrorParser {
    DeviceVerificationErrorParser() {
    }

    /**
     * Never returns normally, because every path ends in a throw.
     */
    public void parseErrorResponse(byte[] errorResponse) {
        try {
            JSONObject response = new JSONObject(new String(errorResponse));
            if (response.has("error_code")) {
                String errorCode = response.getString("error_code");
                String errorMsg = response.optString("message");
                final VerificationFailReason verificationFailReason = VerificationFailReason.fromCode(errorCode);
                throw new VerificationException(verificationFailReason, errorMsg);
            } else {
                throw new VerificationException(VerificationFailReason.UNKNOWN, "Could not fetch fail reason as no error code found in response");
            }
        } catch (JSONException e) {
            throw new VerificationException("Could not parse error response due to JSONException", e);
        }
    }
}
