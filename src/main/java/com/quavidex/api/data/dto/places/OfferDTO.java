/*
 * Describes one deal inside a coupon: its URL, sold-out flag, discounted and original prices,
 * title and discount percentage, each mapped to a JSON key. Values are fixed by the constructor
 * and read through getters.
 */
package com.quavidex.api.data.dto.places;

import com.google.gson.annotations.SerializedName;

public class OfferDTO
{

    /**
     * The JSON key is plain "url"; the field and getter call it the deal URL.
     */
    @SerializedName( value = "url" )
    private String dealUrl;

    /**
     * A Boolean wrapper rather than a primitive, so a missing key leaves null, which is neither
     * sold out nor available; callers that unbox it must check for null first.
     */
    @SerializedName( value = "isSoldOut" )
    private Boolean isSoldout;

    @SerializedName( value = "discountedPrice" )
    private PriceDTO discountedPriceDTO;

    @SerializedName( value = "originalPrice" )
    private PriceDTO originalPriceDTO;

    @SerializedName( value = "title" )
    private String title;

    /**
     * A primitive, so a missing key reads as 0.0.
     */
    @SerializedName( value = "discountPercentage" )
    private double discountPercent;

    /**
     * The two PriceDTO parameters share a type, so passing the original price first would compile
     * but swap their meanings.
     */
    public OfferDTO( String dealUrl, Boolean isSoldOut, PriceDTO discountedPriceDTO, PriceDTO originalPriceDTO,
            String title,
            double discountPercent )
    {
        this.dealUrl = dealUrl;
        this.isSoldout = isSoldOut;
        this.discountedPriceDTO = discountedPriceDTO;
        this.originalPriceDTO = originalPriceDTO;
        this.title = title;
        this.discountPercent = discountPercent;
    }

    public String getDealUrl()
    {
        return dealUrl;
    }

    public double getDiscountPercent()
    {
        return discountPercent;
    }

    public PriceDTO getDiscountedPriceDTO()
    {
        return discountedPriceDTO;
    }

    public PriceDTO getOriginalPriceDTO()
    {
        return originalPriceDTO;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Returns the wrapper as stored, possibly null.
     */
    public Boolean isSoldOut()
    {
        return isSoldout;
    }
}
