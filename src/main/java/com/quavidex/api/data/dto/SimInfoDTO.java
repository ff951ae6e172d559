/*
 * Holds one SIM's country code, mccMnc string and parsed phone number, serialized as countryCode,
 * mccMnc and phoneNumber. The constructor rejects null for each of the three with Guava's
 * Preconditions.checkArgument, which throws IllegalArgumentException. An object made through this
 * constructor therefore has all three values non-null, although empty strings are still accepted.
 */
package com.quavidex.api.data.dto;

import com.google.common.base.Preconditions;

import com.google.gson.annotations.SerializedName;

public class SimInfoDTO {

    public SimInfoDTO(String countryCode, String mccMnc, String parsedPhoneNumber) {
        Preconditions.checkArgument(countryCode != null);
        Preconditions.checkArgument(mccMnc != null);
        Preconditions.checkArgument(parsedPhoneNumber != null);
        this.countryCode = countryCode;
        this.mccMnc = mccMnc;
        this.parsedPhoneNumber = parsedPhoneNumber;
    }

    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("mccMnc")
    private String mccMnc;
    @SerializedName("phoneNumber")
    private String parsedPhoneNumber;

    public String getCountryCode() {
        return countryCode;
    }

    public String getMccMnc() {
        return mccMnc;
    }

    /**
     * The getter name differs from both the field name and the JSON key; it returns the value
     * serialized as phoneNumber.
     */
    public String getParsedPhone() {
        return parsedPhoneNumber;
    }
}
