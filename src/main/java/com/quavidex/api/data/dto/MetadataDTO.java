/*
 * Gson model describing a parsed phone number: its raw text, country and area codes, line type,
 * validity, short-code flag and the parser version. Code creates instances only through the
 * Builder, whose build() copies each current value into a new object. The two booleans default to
 * false and the strings to null when their with method is never called. Of these fields, the class
 * exposes only rawPhone through a getter.
 */
package com.quavidex.api.data.dto;

import com.google.gson.annotations.SerializedName;

public class MetadataDTO {
    @SerializedName("areaCode")
    private String areaCode;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("isShortCode")
    private boolean isShortCode;
    @SerializedName("isValid")
    private boolean isValid;
    @SerializedName("lineType")
    private String lineType;
    @SerializedName("parserVersion")
    private String parserVersion;
    @SerializedName("rawPhone")
    private String rawPhone;

    private MetadataDTO(Builder builder) {
        parserVersion = builder.parserVersion;
        isValid = builder.isValid;
        isShortCode = builder.isShortCode;
        countryCode = builder.countryCode;
        areaCode = builder.areaCode;
        rawPhone = builder.rawPhone;
        lineType = builder.lineType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getRawPhone() {
        return rawPhone;
    }

    public static final class Builder {
        private String parserVersion;
        private boolean isValid;
        private boolean isShortCode;
        private String countryCode;
        private String areaCode;
        private String rawPhone;
        private String lineType;

        private Builder() {
        }

        /**
         * Each call makes a new MetadataDTO, so one builder can produce several instances, and
         * with calls made afterwards do not affect earlier ones.
         */
        public MetadataDTO build() {
            return new MetadataDTO(this);
        }

        public Builder withAreaCode(String areaCode) {
            this.areaCode = areaCode;
            return this;
        }

        public Builder withCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder withIsShortCode(boolean isShortCode) {
            this.isShortCode = isShortCode;
            return this;
        }

        public Builder withIsValid(boolean isValid) {
            this.isValid = isValid;
            return this;
        }

        public Builder withLineType(String lineType) {
            this.lineType = lineType;
            return this;
        }

        public Builder withParserVersion(String parserVersion) {
            this.parserVersion = parserVersion;
            return this;
        }

        public Builder withRawPhone(String rawPhone) {
            this.rawPhone = rawPhone;
            return this;
        }
    }
}
