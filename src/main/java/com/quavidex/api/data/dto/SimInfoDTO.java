package com.quavidex.api.data.dto;

import com.google.android.gms.internal.play_billing.UTF8StringPropertyList;

import json.JsonKey;

public class SimInfoDTO {

    /**
     * All three arguments must be non-null. Each check runs before any field is assigned.
     */
    public SimInfoDTO(String countryCode, String mccMnc, String parsedPhoneNumber) {
        UTF8StringPropertyList.check(countryCode != null);
        UTF8StringPropertyList.check(mccMnc != null);
        UTF8StringPropertyList.check(parsedPhoneNumber != null);
        this.countryCode = countryCode;
        this.mccMnc = mccMnc;
        this.parsedPhoneNumber = parsedPhoneNumber;
    }

    @JsonKey("countryCode")
    private String countryCode;
    @JsonKey("mccMnc")
    private String mccMnc;
    /**
     * Stored as parsedPhoneNumber, written under "phoneNumber" and read through getParsedPhone.
     */
    @JsonKey("phoneNumber")
    private String parsedPhoneNumber;

    public String getCountryCode() {
        return countryCode;
    }

    public String getMccMnc() {
        return mccMnc;
    }

    public String getParsedPhone() {
        return parsedPhoneNumber;
    }
}
