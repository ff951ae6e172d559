/*
 * Holds the credit shown for a place's content: an image URL, a link URL and a display name, each
 * read from and written to JSON by Gson under the key given in its annotation. Equality and
 * hashing both use all three fields, so two instances with the same three values, nulls included,
 * are equal and hash alike.
 */
package com.quavidex.api.data.dto.places;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AttributionDTO
{

    @SerializedName(value = "attributionImageUrl")
    private String attributionImageUrl;

    @SerializedName(value = "attributionUrl")
    private String attributionUrl;

    @SerializedName(value = "attributionName")
    private String attributionName;

    /**
     * The parameter order is image URL, link URL, then name, which matches the field order.
     */
    public AttributionDTO(String imgUrl, String attribUrl, String attribName )
    {
        this.attributionImageUrl = imgUrl;
        this.attributionUrl = attribUrl;
        this.attributionName = attribName;
    }

    /**
     * Lets Gson create an empty instance and then fill the fields from JSON; fields absent from
     * the JSON stay null.
     */
    public AttributionDTO()
    {

    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o ) return true;
        if ( !(o instanceof AttributionDTO) ) return false;
        AttributionDTO dto = (AttributionDTO) o;
        // By De Morgan this is true only when all three fields match; Objects.equals treats two
        // nulls as equal.
        return !(!Objects.equals( this.attributionImageUrl, dto.attributionImageUrl ) || !Objects.equals( this.attributionUrl, dto.attributionUrl ) || !Objects.equals( this.attributionName, dto.attributionName ));
    }

    /**
     * Returns the image URL despite the shorter getter name.
     */
    public String getAttributionImage()
    {
        return attributionImageUrl;
    }

    public String getAttributionName()
    {
        return attributionName;
    }

    public String getAttributionUrl()
    {
        return attributionUrl;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same three fields equals compares, keeping the equals and hashCode contract.
        return Objects.hash( new Object[]{this.attributionImageUrl, this.attributionUrl, this.attributionName} );
    }

}
