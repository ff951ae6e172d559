/*
 * Pairs a phone string with its MetadataDTO for Gson, serialized as phone and meta. Both values
 * are set once in the constructor, and there are no setters.
 */
package com.quavidex.api.data.dto;

import com.google.gson.annotations.SerializedName;

public class PhoneWithMetaDTO {

    @SerializedName("phone")
    private String phone;
    @SerializedName("meta")
    private MetadataDTO phoneMetadata;

    /**
     * Neither argument is checked, so either may be null, and by default Gson then leaves that key
     * out of the output.
     */
    public PhoneWithMetaDTO(final String phone, final MetadataDTO phoneMetadata) {
        this.phone = phone;
        this.phoneMetadata = phoneMetadata;
    }

    public String getPhone() {
        return phone;
    }

    public MetadataDTO getPhoneMetadata() {
        return phoneMetadata;
    }
}
