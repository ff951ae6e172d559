package com.quavidex.api.data.dto;

import json.JsonKey;

/**
 * Pairs a phone string with its MetadataDTO, which is written under the "meta" key. Neither
 * argument is checked.
 */
public class PhoneWithMetaDTO {

    @JsonKey("phone")
    private String phone;
    @JsonKey("meta")
    private MetadataDTO phoneMetadata;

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
