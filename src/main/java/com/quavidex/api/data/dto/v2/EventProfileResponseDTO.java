/*
 * Describes the profile returned for one phone event: translated display texts, attribution,
 * reputation level, tags, entity type, image address and localized line-type details, each written
 * by Gson under the key on its field. Only the Builder creates instances. It collects optional
 * values one at a time, and build() hands the builder to the private constructor, which copies
 * every value once. The class has no setters, so a built profile stays fixed apart from any change
 * to the objects it refers to.
 */
package com.quavidex.api.data.dto.v2;

import com.quavidex.api.data.dto.places.AttributionDTO;

import com.google.gson.annotations.SerializedName;

public class EventProfileResponseDTO {

    public static Builder newBuilder() {
        return new Builder();
    }

    @SerializedName("displayName")
    private TranslatedStringDTO displayName;

    @SerializedName("displayLocation")
    private TranslatedStringDTO displayLocation;

    @SerializedName("attribution")
    private AttributionDTO attributionDTO;

    @SerializedName("reputationLevel")
    private String reputationLevel;

    @SerializedName("profileTag")
    private String profileTag;

    @SerializedName("entityType")
    private String entityType;

    @SerializedName("displayMessage")
    private TranslatedStringDTO displayMessage;

    @SerializedName("displayCategory")
    private TranslatedStringDTO displayCategory;

    /**
     * The Java name differs from the JSON key displayImage, and the builder fills this field
     * through withDisplayImageURL.
     */
    @SerializedName("displayImage")
    private String displayImageUrl;

    @SerializedName("lineInfo")
    private LocalizedLineTypeDTO localizedLineType;


    /**
     * Copies all ten builder values; any value that was never set stays null, and Gson leaves null
     * fields out of the JSON by default.
     */
    private EventProfileResponseDTO(Builder builder) {
        this.displayName = builder.displayName;
        this.displayLocation = builder.displayLocation;
        this.attributionDTO = builder.attributionDTO;
        this.reputationLevel = builder.reputationLevel;
        this.profileTag = builder.profileTag;
        this.entityType = builder.entityType;
        this.displayMessage = builder.displayMessage;
        this.displayCategory = builder.displayCategory;
        this.displayImageUrl = builder.displayImageString;
        this.localizedLineType = builder.localizedLineType;
    }

    public AttributionDTO getAttributionDTO() {
        return attributionDTO;
    }

    public TranslatedStringDTO getDisplayCategory() {
        return displayCategory;
    }

    public String getDisplayImageUrl() {
        return displayImageUrl;
    }

    public TranslatedStringDTO getDisplayLocation() {
        return displayLocation;
    }

    public TranslatedStringDTO getDisplayMessage() {
        return displayMessage;
    }

    public TranslatedStringDTO getDisplayName() {
        return displayName;
    }

    public String getEntityType() {
        return entityType;
    }

    public LocalizedLineTypeDTO getLocalizedLineType() {
        return localizedLineType;
    }

    public String getProfileTag() {
        return profileTag;
    }

    public String getReputationLevel() {
        return reputationLevel;
    }

    /**
     * Builds a labelled, newline-separated dump. It calls getValue on displayName,
     * displayLocation, displayMessage and displayCategory, getAttributionName on attributionDTO,
     * and goes two levels into localizedLineType, so all of those objects must be non-null or a
     * NullPointerException is thrown. The plain String fields print as the text null when unset.
     */
    @Override
    public String toString() {

        final
        String toStringResult = "\n" + "displayName =  " + displayName.getValue() + "\n" + "displayLocation =  " + displayLocation.getValue()
                + "\n" + "attributionDTO = " + attributionDTO.getAttributionName() + "\n" + "reputationLevel = " + reputationLevel + "\n" +
                "profileTag =  " + profileTag + "\n" + "entityType =  " + entityType + "\n" + "displayMessage = " + displayMessage.getValue()
                + "\n" + "displayCategory = " + displayCategory.getValue() + "\n" + "displayImageUrl = " + displayImageUrl
                + "\n" + "line type display = " + localizedLineType.getLineTypeDisplayName().getValue() + "\n" + "line type message = " +
                localizedLineType.getLineTypeMessage().getValue();
        return toStringResult;
    }

    /**
     * Each with-method stores one value and returns the same builder for chaining, so calling a
     * method twice keeps only the last value. Unset values reach the profile as null.
     */
    public static final class Builder {
        private TranslatedStringDTO displayName;
        private TranslatedStringDTO displayLocation;
        private AttributionDTO attributionDTO;
        private String reputationLevel;
        private String profileTag;
        private String entityType;
        private TranslatedStringDTO displayMessage;
        private TranslatedStringDTO displayCategory;
        private String displayImageString;
        private LocalizedLineTypeDTO localizedLineType;

        private Builder() {
        }

        public EventProfileResponseDTO build() {
            return new EventProfileResponseDTO(this);
        }

        public Builder withDisplayName(TranslatedStringDTO displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder withDisplayLocation(TranslatedStringDTO displayLocation) {
            this.displayLocation = displayLocation;
            return this;
        }

        public Builder withAttributionDTO(AttributionDTO attributionDTO) {
            this.attributionDTO = attributionDTO;
            return this;
        }

        public Builder withReputationLevel(String reputationLevel) {
            this.reputationLevel = reputationLevel;
            return this;
        }

        public Builder withProfileTag(String profileTag) {
            this.profileTag = profileTag;
            return this;
        }

        public Builder withEntityType(String entityType) {
            this.entityType = entityType;
            return this;
        }

        public Builder withDisplayMessage(TranslatedStringDTO displayMessage) {
            this.displayMessage = displayMessage;
            return this;
        }

        public Builder withDisplayCategory(TranslatedStringDTO displayCategory) {
            this.displayCategory = displayCategory;
            return this;
        }

        /**
         * Stores into displayImageString, which the constructor copies into displayImageUrl; the
         * value is kept exactly as passed.
         */
        public Builder withDisplayImageURL(String displayImageString) {
            this.displayImageString = displayImageString;
            return this;
        }

        public Builder withLocalizedLineType(LocalizedLineTypeDTO localizedLineType) {
            this.localizedLineType = localizedLineType;
            return this;
        }
    }
}
