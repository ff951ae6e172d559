/*
 * Describes a label shown on a place, with a link, text, title, image URL, attribution and a type.
 * The type is kept as the raw "labelType" string and mapped to the LabelType enum through
 * LabelType.fromString each time getType is called, so a stored value is only interpreted when it
 * is read. All fields are set once by the constructor.
 */
package com.quavidex.api.data.dto.places;

import com.quavidex.api.data.dto.dtoenum.LabelType;

import com.google.gson.annotations.SerializedName;

public class LabelDTO
{
    @SerializedName( value = "url" )
    private String url;

    @SerializedName( value = "text" )
    private String text;

    @SerializedName( value = "attribution" )
    private AttributionDTO attribution;

    /**
     * The field is named type, but Gson reads and writes it under the key "labelType".
     */
    @SerializedName( value = "labelType" )
    private String type;
    
    @SerializedName( value = "title" )
    private String title;

    @SerializedName( value = "imageUrl" )
    private String imageUrl;

    /**
     * Takes the type as a string so that unknown types from JSON can still be stored; the
     * parameter order is url, text, attribution, type, title, image URL.
     */
    public LabelDTO( String url, String text, AttributionDTO attribution, String type, String title, String imageUrl )
    {
        this.url = url;
        this.text = text;
        this.attribution = attribution;
        this.type = type;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public AttributionDTO getAttribution()
    {
        return attribution;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getText()
    {
        return text;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Conversion happens on every call with no caching, and what comes back for a null or unknown
     * string depends on LabelType.fromString.
     */
    public LabelType getType()
    {
        return LabelType.fromString( type );
    }

    public String getUrl()
    {
        return url;
    }

}
