package com.quavidex.api.data.dto;

import json.JsonKey;

/**
 * Uses the same four JSON keys as DenyAllowListNumberDTO. Without an equals or hashCode override,
 * instances compare by identity.
 */
public class DenyAllowListNumberPostDTO {

    @JsonKey("beginsWith")
    private String beginsWith;
    @JsonKey("createdAt")
    private String createdAt;
    @JsonKey("phone")
    private String phone;
    @JsonKey("type")
    private String type;

    public String getBeginsWith() {
        return beginsWith;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public void setBeginsWith(String beginsWith) {
        this.beginsWith = beginsWith;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(String type) {
        this.type = type;
    }
}
