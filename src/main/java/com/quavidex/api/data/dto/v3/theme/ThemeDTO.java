/*
 * Describes one theme entry: a type string plus an optional POI detail, web link and two
 * BasicThemeDTO variants, one for details and one for list views. Instances come from newBuilder,
 * its chained with-setters and build, which copies the builder's current values into a new object;
 * any part never set stays null, and each getter returns exactly what was stored.
 */
package com.quavidex.api.data.dto.v3.theme;

import com.google.gson.annotations.SerializedName;

public class ThemeDTO {
    /**
     * The JSON key "actionType" fills themeType, so the JSON name and the getter name differ.
     */
    @SerializedName("actionType")
    private String themeType;

    @SerializedName("poiDetails")
    private PoiDetailsDTO poiDetailsDTO;

    @SerializedName("webLink")
    private WebLinkDTO webLinkDTO;

    /**
     * The same BasicThemeDTO type serves both the "details" and the "list" keys; only the field it
     * lands in tells which view it belongs to.
     */
    @SerializedName("details")
    private BasicThemeDTO detailsThemeDTO;

    @SerializedName("list")
    private BasicThemeDTO listThemeDTO;


    private ThemeDTO(
            final Builder builder) {
        themeType = builder.themeType;
        poiDetailsDTO = builder.poiDetailsDTO;
        webLinkDTO = builder.webLinkDTO;
        detailsThemeDTO = builder.detailsThemeDTO;
        listThemeDTO = builder.listThemeDTO;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public BasicThemeDTO getDetailsThemeDTO() {
        return detailsThemeDTO;
    }

    public BasicThemeDTO getListThemeDTO() {
        return listThemeDTO;
    }

    public PoiDetailsDTO getPoiDetailsDTO() {
        return poiDetailsDTO;
    }

    public String getThemeType() {
        return themeType;
    }

    public WebLinkDTO getWebLinkDTO() {
        return webLinkDTO;
    }

    public static final class Builder {
        private String themeType;
        private PoiDetailsDTO poiDetailsDTO;
        private WebLinkDTO webLinkDTO;
        private BasicThemeDTO detailsThemeDTO;
        private BasicThemeDTO listThemeDTO;

        private Builder() {
        }

        /**
         * The builder keeps its values after build, so calling build twice yields two instances
         * that share the same nested objects.
         */
        public ThemeDTO build() {
            final ThemeDTO themeDTO = new ThemeDTO(this);
            return themeDTO;
        }

        public Builder withDetailsThemeDTO(final BasicThemeDTO val) {
            detailsThemeDTO = val;
            return this;
        }

        public Builder withListThemeDTO(final BasicThemeDTO val) {
            listThemeDTO = val;
            return this;
        }

        public Builder withPoiDetails(final PoiDetailsDTO val) {
            poiDetailsDTO = val;
            return this;
        }

        public Builder withThemeType(final String val) {
            themeType = val;
            return this;
        }

        public Builder withWebLinkDTO(final WebLinkDTO val) {
            webLinkDTO = val;
            return this;
        }
    }
}
