/*
 * Mutable Gson model for a listed number that is identified either by an exact phone or by a
 * beginsWith prefix, with a createdAt string and a type. Setters let code fill instances as well
 * as Gson, and equals and hashCode are overridden.
 */
package com.quavidex.api.data.dto;

import com.google.gson.annotations.SerializedName;

public class DenyAllowListNumberDTO {

    @SerializedName("beginsWith")
    private String beginsWith;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("phone")
    private String phone;
    @SerializedName("type")
    private String type;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (null == obj) return false;
        // Comparing runtime classes instead of using instanceof means an instance of a subclass
        // never equals an instance of this class.
        if (getClass() != obj.getClass()) return false;
        DenyAllowListNumberDTO that = (DenyAllowListNumberDTO) obj;
        // Same creation time and either the same phone or the same prefix; type is not compared.
        return createdAt.equals(that.createdAt) && (phone.equals(that.getPhone()) || beginsWith.equals(that.getBeginsWith()));
    }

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

    @Override
    public int hashCode() {
        // Combines all four fields with the usual multiplier of 31 and counts null as 0. For
        // example, createdAt "a" (hash 97) with the other fields null gives 97, then 3007, then
        // 93217, then 2889727.
        int result = createdAt != null ? createdAt.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (beginsWith != null ? beginsWith.hashCode() : 0);
        return result;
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
