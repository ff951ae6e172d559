/*
 * Mutable Gson model with the same four serialized names as DenyAllowListNumberDTO: beginsWith,
 * createdAt, phone and type. It does not override equals or hashCode, so instances compare by
 * identity. The fields start null and change only through the setters or Gson.
 */
package com.quavidex.api.data.dto;

import com.google.gson.annotations.SerializedName;

public class DenyAllowListNumberPostDTO {

    @SerializedName("beginsWith")
    private String beginsWith;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("phone")
    private String phone;
    @SerializedName("type")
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
