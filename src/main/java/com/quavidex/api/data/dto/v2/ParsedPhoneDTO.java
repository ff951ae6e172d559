/*
 * Holds a phone number, written under value, together with its type, which is stored as the enum's
 * text and written under type.
 */
package com.quavidex.api.data.dto.v2;

import com.quavidex.api.data.dto.dtoenum.PhoneType;

import com.google.gson.annotations.SerializedName;

public class ParsedPhoneDTO {

    @SerializedName("value")
    private final String phoneNumber;

    @SerializedName("type")
    private String type;

    public ParsedPhoneDTO(PhoneType type, String phoneNumber) {

        this.phoneNumber = phoneNumber;
        // Calls toString on the enum, so a null type throws a NullPointerException here;
        // phoneNumber is stored without checks.
        this.type = type.toString();

    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getType() {
        return type;
    }
}
