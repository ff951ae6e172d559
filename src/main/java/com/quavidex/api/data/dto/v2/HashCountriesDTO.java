/*
 * Holds a list of country strings and a long timestamp, both changed through plain setters.
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HashCountriesDTO {

    @SerializedName("hashCountries")
    private List<String> hashCountries;

    /**
     * Has no SerializedName, so Gson uses the field name timestamp as the JSON key; it defaults to
     * 0 until set.
     */
    private long timestamp;

    public List<String> getHashCountries() {
        return hashCountries;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setHashCountries(List<String> hashCountries) {
        this.hashCountries = hashCountries;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
