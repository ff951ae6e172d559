/*
 * Encodes the country code, number and app from the verification parameters as a JSON object, then
 * returns its text as bytes in the platform default charset.
 */
package com.peltara.deviceverification;

import com.peltara.twilio.verification.DeviceVerificationParameters;

import org.json.JSONException;
import org.json.JSONObject;

/* package */ class DeviceVerificationRequestSerializer {
    /* package */ byte[] serialize(DeviceVerificationParameters params) {
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("countryCode", params.getCountryCode());
            paramsObject.put("number", params.getNumber());
            paramsObject.put("app", params.getApp());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramsObject.toString().getBytes();
    }
}
