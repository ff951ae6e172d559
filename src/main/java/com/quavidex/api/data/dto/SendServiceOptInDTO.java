/*
 * Settings payload serialized by Gson. It holds a cache preference, country and language tags, a
 * user name, five feature toggles kept as strings, up to two SimInfoDTO entries, a
 * CallScreeningDTO and a type. Code creates instances only through newBuilder(), the with methods
 * and build(), and the private constructor copies every builder value into the new object. type
 * has no builder method and is always taken from the private constant ssSettings, so every built
 * instance carries the same type. Values never set stay null.
 */
package com.quavidex.api.data.dto;

import com.google.gson.annotations.SerializedName;

public class SendServiceOptInDTO {

    private SendServiceOptInDTO(Builder builder) {
        cachePreference = builder.cachePreference;
        countryCode = builder.countryCode;
        languageTag = builder.languageTag;
        username = builder.username;
        callerIdToggle = builder.callerIdToggle;
        directorySearchToggle = builder.directorySearchToggle;
        spamToggle = builder.spamToggle;
        shareEventDataToggle = builder.shareEventDataToggle;
        shareUserDetailsToggle = builder.shareUserDetailsToggle;
        simInfoDTO1 = builder.simInfoDTO1;
        simInfoDTO2 = builder.simInfoDTO2;
        // type comes from the class constant rather than from the builder, so callers cannot
        // choose it.
        type = ssSettings;
        // Copied like the other values and written to JSON under callScreening.
        callScreeningDTO = builder.callScreeningDTO;

    }

    @SerializedName("cachePreference")
    private String cachePreference;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("languageTag")
    private String languageTag;
    @SerializedName("userName")
    private String username;
    /**
     * The toggles are strings rather than booleans, so the JSON carries whatever text the caller
     * supplies; nothing here limits the values.
     */
    @SerializedName("callerIdToggle")
    private String callerIdToggle;
    @SerializedName("directorySearchToggle")
    private String directorySearchToggle;
    @SerializedName("spamToggle")
    private String spamToggle;
    @SerializedName("shareEventDataToggle")
    private String shareEventDataToggle;
    @SerializedName("shareUserDetailsToggle")
    private String shareUserDetailsToggle;
    /**
     * simInfo1 and simInfo2 are set independently, and either or both may be left null.
     */
    @SerializedName("simInfo1")
    private SimInfoDTO simInfoDTO1;
    @SerializedName("simInfo2")
    private SimInfoDTO simInfoDTO2;
    @SerializedName("type")
    private String type;
    @SerializedName("callScreening")
    private CallScreeningDTO callScreeningDTO;

    /**
     * Gson skips static fields by default, so this constant appears in the JSON only through the
     * type field.
     */
    private static final String ssSettings = "SamsungInstallationSettings";

    public String getCachePreference() {
        return cachePreference;
    }

    public String getCallerIdToggle() {
        return callerIdToggle;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDirectorySearchToggle() {
        return directorySearchToggle;
    }

    public String getLanguageTag() {
        return languageTag;
    }

    public String getShareEventDataToggle() {
        return shareEventDataToggle;
    }

    public String getShareUserDetailsToggle() {
        return shareUserDetailsToggle;
    }

    public SimInfoDTO getSimInfoDTO1() {
        return simInfoDTO1;
    }

    public SimInfoDTO getSimInfoDTO2() {
        return simInfoDTO2;
    }

    public String getSpamToggle() {
        return spamToggle;
    }

    /**
     * Returns the constant, which equals getType() for every instance built through the Builder.
     */
    public String getSsSettings() {
        return ssSettings;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Has a counterpart for every field of the outer class except type.
     */
    public static final class Builder {
        private String cachePreference;
        private String countryCode;
        private String languageTag;
        private String username;
        private String callerIdToggle;
        private String directorySearchToggle;
        private String spamToggle;
        private String shareEventDataToggle;
        private String shareUserDetailsToggle;
        private SimInfoDTO simInfoDTO1;
        private SimInfoDTO simInfoDTO2;
        private CallScreeningDTO callScreeningDTO;

        private Builder() {
        }

        /**
         * Each call creates a new instance from the builder's current state. The builder stays
         * usable, and further with calls do not alter objects already built.
         */
        public SendServiceOptInDTO build() {
            return new SendServiceOptInDTO(this);
        }

        public Builder withCachePreference(String cachePreference) {
            this.cachePreference = cachePreference;
            return this;
        }

        public Builder withCallScreeningDTO(CallScreeningDTO callScreeningDTO) {
            this.callScreeningDTO = callScreeningDTO;
            return this;
        }

        public Builder withCallerIdToggle(String callerIdToggle) {
            this.callerIdToggle = callerIdToggle;
            return this;
        }

        public Builder withCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public Builder withDirectorySearchToggle(String directorySearchToggle) {
            this.directorySearchToggle = directorySearchToggle;
            return this;
        }

        public Builder withLanguageTag(String languageTag) {
            this.languageTag = languageTag;
            return this;
        }

        public Builder withShareEventDataToggle(String shareEventDataToggle) {
            this.shareEventDataToggle = shareEventDataToggle;
            return this;
        }

        public Builder withShareUserDetailsToggle(String shareUserDetailsToggle) {
            this.shareUserDetailsToggle = shareUserDetailsToggle;
            return this;
        }

        public Builder withSimInfoDTO1(SimInfoDTO simInfoDTO1) {
            this.simInfoDTO1 = simInfoDTO1;
            return this;
        }

        public Builder withSimInfoDTO2(SimInfoDTO simInfoDTO2) {
            this.simInfoDTO2 = simInfoDTO2;
            return this;
        }

        public Builder withSpamToggle(String spamToggle) {
            this.spamToggle = spamToggle;
            return this;
        }

        public Builder withUsername(String username) {
            this.username = username;
            return this;
        }
    }
}
