/*
 * Data holder for one point-of-interest detail: an id, an image URL and a directory entry, filled
 * either by its Builder or through the JSON names given in the SerializedName keys. Callers get a
 * Builder from newBuilder, chain the with-setters in any order and call build, which copies
 * whatever was set; any field never set stays null.
 */
package com.quavidex.api.data.dto.v3.theme;

import com.quavidex.api.data.dto.places.DirectoryDTO;

import com.google.gson.annotations.SerializedName;

public class PoiDetailsDTO {

    @SerializedName("id")
    private String id;

    @SerializedName("imageUrl")
    private String imageUrl;

    /**
     * The JSON key "listing" fills directoryDTO, getListing returns it and the builder sets it
     * through withDirectory, so three different names refer to one field.
     */
    @SerializedName("listing")
    private DirectoryDTO directoryDTO;

    private PoiDetailsDTO(
            final Builder builder) {
        this.id = builder.id;
        this.imageUrl = builder.imageUrl;
        this.directoryDTO = builder.directoryDTO;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public DirectoryDTO getListing() {
        return directoryDTO;
    }

    public static final class Builder {
        private String id;
        private String imageUrl;
        private DirectoryDTO directoryDTO;

        private Builder() {
        }

        public PoiDetailsDTO build() {
            final PoiDetailsDTO poiDetailsDTO = new PoiDetailsDTO(this);
            return poiDetailsDTO;
        }

        public Builder withDirectory(final DirectoryDTO val) {
            directoryDTO = val;
            return this;
        }

        public Builder withId(final String val) {
            id = val;
            return this;
        }

        public Builder withImageUrl(final String val) {
            imageUrl = val;
            return this;
        }
    }
}
